/**
 * Holds the game's fixed Spanish interface text in one array that callers read by position, so the
 * order of entries is a contract. The dance canvas reads entries 27, 28 and 30 for judgement
 * words, 34 to 36 for single banners, 37 to 41 for a five-line banner, and 42 and 43 for a
 * two-line banner.
 */
class StringTable
{
String[] texts;

StringTable()
{
	// Entries are plain literals with Unicode escapes for accented letters and inverted marks.
	// Inserting or removing an entry shifts every later index and breaks each caller that reads by
	// number, including the judgement and banner lookups in the canvas.
	this.texts = new String[] {"Cargando...", "\u00a1Artista estrella!", "\u00a1Impresionante!", "\u00a1Ya casi lo tienes!", "Sigue intent\u00e1ndolo.", "Atr\u00e1s", "Seleccionar", "Salir", "OK", "Pausa", "Acerca de", "Ayuda", "Hello Kitty(R)\nBoogie Woogie\nVersion ", "\u00a91976, 2003\nNORTHSTAR LICENSING\nUtilizado bajo licencia de Bluepeak Mobile Corp. Bluepeak, Bluepeak Mobile y sus respectivos logotipos son marcas o marcas registradas de Bluepeak Corp. Todos los derechos reservados. Las dem\u00e1s marcas, logotipos y copyrights son propiedad de sus respectivos propietarios.\n\n7-19575-83017-1", "El objetivo consiste en pulsar el n\u00famero del teclado alfanum\u00e9rico que coincide con el n\u00famero que aparece en el c\u00edrculo de baile seg\u00fan avanza la barra de reacci\u00f3n. KITTY baila al son de la melod\u00eda en el centro del c\u00edrculo. Cuando se ilumine un n\u00famero, pulsa la tecla correspondiente. Los puntos se asignan seg\u00fan tu precisi\u00f3n. La mayor precisi\u00f3n se se\u00f1ala con \"\u00a1Genial!\".\nIntenta pulsar las teclas con precisi\u00f3n para ver c\u00f3mo mejoran los movimientos de KITTY. Si consigues suficientes puntos, sigue bailando; puedes jugar hasta que desbloquees todas las melod\u00edas.\nContacta con el servicio de asistencia de\nBluepeak Mobile en:\nsupport@bluepeak.example", "Nivel: ", "NORMAL", "AVANZADO", "ESTRELLA", "Sonido: ", "S\u00cd", "NO", "Pulsa una tecla...", "Seleccionar melod\u00eda", "Nueva partida", "Opciones", "Continuar", "Genial", "Bien", "Normal", "Fallo", "TOTAL: ", "Total: ", "El objetivo: ", "\u00bfPREPARADO?", "\u00a1VAMOS ALL\u00c1!", "COMPLETADO", "\u00a1UNA", "ACTUACI\u00d3N ESTELAR!", "\u00a1BAILEMOS UN", "POCO M\u00c1S!", "", "\u00a1LO SENTIMOS!", "SIGUE INTENT\u00c1NDOLO.", "Reiniciar nivel"};
}
}
