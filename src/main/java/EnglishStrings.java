/**
 * Holds the English text table as one array, one string per message slot, in the same slot order
 * as the German and Italian tables, so one index picks the same message in each language.
 */
class EnglishStrings {
	/**
	 * A slot is known only by its position, and the trailing StringID notes name each slot; code
	 * reads by index, as LoadingScreen.reset shows index 0 as its loading text, so adding,
	 * removing or reordering entries must be done in every language table together. The table has
	 * 45 entries, and the slot after "Select Tune" has no note but still counts. Labels such as
	 * "Skill: ", "Sound: " and "Target: " keep a trailing space, and the about and help texts
	 * carry their own \n line breaks.
	 */
	String[] texts = new String[]{
		"Loading...",							//StringID.STR_LOADING
		"Star Performer!",								//StringID.STR_STAR_PERFORMER
		"Impressive!",										//StringID.STR_IMPRESSIVE
		"Almost got it!",									//StringID.STR_ALMOST
		"Keep trying.",							//StringID.STR_KEEP_TRYING
		"Back",										//StringID.STR_COMMAND_BACK
		"Select",									//StringID.STR_COMMAND_SELECT
		"Exit",											//StringID.STR_COMMAND_QUIT
		"OK",											//StringID.STR_COMMAND_OK
		"Pause",										//StringID.STR_COMMAND_PAUSE
		"About",										//StringID.STR_COMMAND_INFO
		"Help", 									//StringID.STR_COMMAND_HELP
		"Hello Kitty(R)\nBoogie Woogie\nVersion ",	//StringID.STR_ABOUT_HEADER
		"©1976, 2003\nLICENSOR CO., LTD. Used under licence by Publisher Mobile Inc. Publisher, Publisher Mobile and the respective logos are trademarks and/or registered trademarks of Publisher Inc. All Rights Reserved. All other trademarks, logos and copyrights are property of their respective owners.\n\n7-19575-83017-1",	//StringID.STR_ABOUT_MESSAGE
		"Your goal is to tap the button on your phone's Alphanumeric Keypad that matches the number displayed on the dance circle as the reaction bar passes. KITTY dances to the tune in the centre of the circle. When a number lights, tap the matching key. Score is based on the accuracy of the hit. The most precise hit is \"Great!\".\nMaintain your accuracy to see how KITTY expands her moves. If you score enough points, keep dancing; you can play until you unlock all the tunes.\nContact Publisher Mobile\nSupport at:\nSupport@publisher.example",														//StringID.STR_HELP_TEXT
		"Skill: ",									//StringID.STR_DIFFICULTY
		"NORMAL", 									//StringID.STR_DIFFICULTY_NORMAL
		"ADVANCED",									//StringID.STR_DIFFICULTY_HARD
		"STAR DANCER",								//StringID.STR_DIFFICULTY_BOLD
		"Sound: ",										//StringID.STR_SOUND
		"ON", 										//StringID.STR_SOUND_ON
		"OFF",										//StringID.STR_SOUND_OFF
		"Press any key...",							//StringID.STR_PRESS_A_KEY
		"Select Tune",									//StringID.STR_SELECT_TUNE
		"New Game",
		"Options",										//StringID.STR_OPTIONS
		"Continue",										//StringID.STR_CONTINUE_GAME
		"Great",										//StringID.STR_POINTS_PERFECT
		"Good",											//StringID.STR_POINTS_GOOD
		"Normal", 										//StringID.STR_POINTS_NORMALL
		"Miss"											//StringID.STR_POINTS_MISS 
		, "TOTAL: "										//StringID.STR_TOTAL_SCORE
		, "Total: "										//StringID.STR_SCORE
		, "Target: "										//StringID.STR_SCORE_NEEDED
		, "READY?"										//StringID.STR_READY
		, "HERE WE GO!!!"									//StringID.STR_GOMER
		, "COMPLETED"										//StringID.STR_COMPLETED
		, "A STAR"										//StringID.STR_PART_1
		, "PERFORMANCE!"									//StringID.STR_PART_2
		, "LET'S DANCE"									//StringID.STR_KEEP_DANCING_1
		, "SOME MORE!"									//StringID.STR_KEEP_DANCING_2
		, ""											//StringID.STR_FAIL_1
		, "SORRY!"
		, "KEEP TRYING"
		, "Restart Level"
	};

}
