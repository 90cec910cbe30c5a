/**
 * Holds the German text table, slot for slot parallel to the English and Italian tables, so the
 * same index picks the same message in each language.
 */
class GermanStrings {
	/**
	 * Only slot order ties an entry to its StringID note, so a translation may be longer or
	 * shorter but must stay in its slot; "FORTGESCHR." is an abbreviation. Unlike English and
	 * Italian, the slot noted as STR_FAIL_1 holds "WEITER TANZEN!", so the keep-dancing message
	 * runs over three slots ("LASS UNS NOCH", "EIN BISSCHEN", "WEITER TANZEN!"), while English
	 * uses two and leaves the third empty. The help text adds a \n before its quoted top rating,
	 * and the table holds 45 entries, as the other two do.
	 */
	String[] texts = new String[]{
		"Ladevorgang ...",									//StringID.STR_LOADING
		"Star-Künstler!",								//StringID.STR_STAR_PERFORMER
		"Beeindruckend!",									//StringID.STR_IMPRESSIVE
		"Fast geschafft!",									//StringID.STR_ALMOST
		"Versuch's weiter.",						//StringID.STR_KEEP_TRYING
		"Zurück",									//StringID.STR_COMMAND_BACK
		"Wählen",									//StringID.STR_COMMAND_SELECT
		"Beenden",									//StringID.STR_COMMAND_QUIT
		"OK",										//StringID.STR_COMMAND_OK
		"Pause",									//StringID.STR_COMMAND_PAUSE
		"Info",									//StringID.STR_COMMAND_INFO
		"Hilfe", 									//StringID.STR_COMMAND_HELP
		"Hello Kitty(R)\nBoogie Woogie\nVersion ",	//StringID.STR_ABOUT_HEADER
		"©1976, 2003\nLICENSOR CO., LTD.\nBenutzt unter Lizenz von Publisher Mobile Inc. Publisher, Publisher Mobile und die jeweiligen Logos sind Warenzeichen und/oder eingetragene Warenzeichen von Publisher Inc.\n\n7-19575-83017-1",															//StringID.STR_ABOUT_MESSAGE
		"Dein Ziel ist es, die Taste, die der Zahl auf der Tanzfläche entspricht, auf der alphanumerischen Tastatur deines Telefons zu drücken, während die Reaktionsleiste vorbeizieht. KITTY tanzt in der Mitte des Kreises zu dem Lied. Wenn eine Zahl aufleuchtet, drücke die entsprechende Taste. Der Punktestand hängt von der Präzision des Drückens ab. Das präziseste Drücken ist \n\"großartig!\".\nBehalte deine Präzision, um zu sehen, wie KITTY ihre Bewegungen ausweitet. Wenn du genug Punkte machst, tanze weiter. Du kannst spielen, bis du alle Lieder verfügbar gemacht hast. Setze dich mit dem Team von Publisher Mobile in Verbindung unter:\nSupport@publisher.example",																//StringID.STR_HELP_TEXT
		"Können: ",									//StringID.STR_DIFFICULTY
		"NORMAL", 										//StringID.STR_DIFFICULTY_NORMAL
		"FORTGESCHR.",									//StringID.STR_DIFFICULTY_HARD
		"STAR DANCER",								//StringID.STR_DIFFICULTY_BOLD
		"Ton: ",										//StringID.STR_SOUND
		"JA", 									//StringID.STR_SOUND_ON
		"NEIN",									//StringID.STR_SOUND_OFF
		"Taste drücken ...",						//StringID.STR_PRESS_A_KEY
		"Song wählen",									//StringID.STR_SELECT_TUNE
		"Neues Spiel",										//StringID.STR_NEW_GAME
		"Optionen",									//StringID.STR_OPTIONS
		"Weiter",										//StringID.STR_CONTINUE_GAME
		"Großartig",										//StringID.STR_POINTS_PERFECT
		"Gut",											//StringID.STR_POINTS_GOOD
		"Normal", 										//StringID.STR_POINTS_NORMALL
		"Daneben"										//StringID.STR_POINTS_MISS
		,"GESAMT: "											//StringID.STR_TOTAL_SCORE
		,"Gesamt: "											//StringID.STR_SCORE
		,"Ziel: "											//StringID.STR_SCORE_NEEDED
		,"FERTIG?"											//StringID.STR_READY
		,"LOS GEHT'S!!!"									//StringID.STR_GOMER
		,"VOLLENDET"										//StringID.STR_COMPLETED
		,"EIN"												//StringID.STR_PART_1
		,"STAR-AUFTRITT!"									//StringID.STR_PART_2
		,"LASS UNS NOCH"									//StringID.STR_KEEP_DANCING_1
		,"EIN BISSCHEN"									//StringID.STR_KEEP_DANCING_2
		,"WEITER TANZEN!"											//StringID.STR_FAIL_1
		,"BITTE"
		,"VERSUCH'S WEITER."
		, "Level neu starten"
	};

}
