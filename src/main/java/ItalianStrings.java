/**
 * Holds the Italian text table in the same slot order as the English and German tables, so index n
 * names the same message in all three.
 */
class ItalianStrings {
	/**
	 * Entries are matched to StringIDs only by position, so any change in order must be made in
	 * all three tables at once; LoadingScreen.reset, for example, shows index 0, "Caricamento...".
	 * Short fields use abbreviations, as "Punt. min.: " for the score target. "BALLERINA" serves
	 * as the hardest difficulty name and, with an exclamation mark, as the second half of the star
	 * message. The slot noted as STR_FAIL_1 stays empty, as in English. The help text splits its
	 * closing contact lines with \n, and the table holds 45 entries.
	 */
	String[] texts = new String[]{
		"Caricamento...",							//StringID.STR_LOADING
		"Una vera stella!",								//StringID.STR_STAR_PERFORMER
		"Notevole!",										//StringID.STR_IMPRESSIVE
		"C'eri quasi!",									//StringID.STR_ALMOST
		"Prova ancora.",							//StringID.STR_KEEP_TRYING
		"Indietro",										//StringID.STR_COMMAND_BACK
		"Seleziona",									//StringID.STR_COMMAND_SELECT
		"Esci",											//StringID.STR_COMMAND_QUIT
		"OK",											//StringID.STR_COMMAND_OK
		"Pausa",										//StringID.STR_COMMAND_PAUSE
		"Info",										//StringID.STR_COMMAND_INFO
		"Istruzioni",										//StringID.STR_COMMAND_HELP
		"Hello Kitty(R)\nBoogie Woogie\nVersion ",	//StringID.STR_ABOUT_HEADER
		"©1976, 2003\nLICENSOR CO., LTD. Utilizzato su licenza da Publisher Mobile Inc. Publisher, Publisher Mobile e i rispettivi loghi sono marchi e/o marchi registrati di Publisher Inc. Tutti i diritti riservati. Tutti gli altri marchi, loghi e copyright sono di proprietà dei rispettivi proprietari.\n\n7-19575-83017-1",	//StringID.STR_ABOUT_MESSAGE
		"Il tuo obiettivo è premere il tasto della tastiera del tuo telefono cellulare, che corrisponde al numero visualizzato nel cerchio della danza, mentre la barra di reazione avanza. KITTY balla al centro del cerchio seguendo la melodia. Quando si illumina un numero, premi il tasto corrispondente. Il punteggio dipende dalla precisione nel premere il tasto. Il colpo più preciso corrisponde a \"Grande!\".\nCerca di essere più preciso possibile per vedere KITTY eseguire altri movimenti. Se totalizzi punti sufficienti, lei continua a ballare e puoi giocare fino a quando non hai sbloccato tutte le melodie.\nContatta l'assistenza\nPublisher Mobile\nall'indirizzo:\nSupport@publisher.example",														//StringID.STR_HELP_TEXT
		"Livello: ",									//StringID.STR_DIFFICULTY
		"NORMALE", 									//StringID.STR_DIFFICULTY_NORMAL
		"AVANZATO",									//StringID.STR_DIFFICULTY_HARD
		"BALLERINA",								//StringID.STR_DIFFICULTY_BOLD
		"Audio: ",										//StringID.STR_SOUND
		"SÍ", 										//StringID.STR_SOUND_ON
		"NO",										//StringID.STR_SOUND_OFF
		"Premi un tasto...",							//StringID.STR_PRESS_A_KEY
		"Seleziona melodia",							//StringID.STR_SELECT_TUNE
		"Nuova partita",											//StringID.STR_NEW_GAME
		"Opzioni",										//StringID.STR_OPTIONS
		"Continua",										//StringID.STR_CONTINUE_GAME
		"Grande",										//StringID.STR_POINTS_PERFECT
		"Ottimo",											//StringID.STR_POINTS_GOOD
		"Normale", 										//StringID.STR_POINTS_NORMALL
		"Mancato"											//StringID.STR_POINTS_MISS
		,"TOTALE: "										//StringID.STR_TOTAL_SCORE
		,"Totale: "										//StringID.STR_SCORE
		,"Punt. min.: "									//StringID.STR_SCORE_NEEDED
		,"PRONTO?"										//StringID.STR_READY
		,"CI SIAMO!!!"									//StringID.STR_GOMER
		,"COMPLETATO"									//StringID.STR_COMPLETED
		,"UNA VERA"										//StringID.STR_PART_1
		,"BALLERINA!"									//StringID.STR_PART_2
		,"BALLIAMO ANCORA"								//StringID.STR_KEEP_DANCING_1
		,"UN PO'!"									//StringID.STR_KEEP_DANCING_2
		,""											//StringID.STR_FAIL_1
		,"PECCATO!"
		,"PROVA ANCORA."
		,"Ricomincia Livello"
	};
}
