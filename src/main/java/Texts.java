/**
 * French user interface strings.
 */
class Texts {

    public Texts() {
        // Callers look texts up by position, so inserting or removing an entry shifts every later
        // one. Line breaks inside entries are written as \n.
        this.texts = new String[]{"Chargement...", "Quelle star !", "Impressionnant !", "Tu y étais presque !", "Essaie encore.", "Retour", "Sélect.", "Quitter", "OK", "Pause", "A propos", "Aide", "Hello Kitty(R)\nBoogie Woogie\nVersion ", "©1976, 2003\nMAPLE CO., LTD.\nUtilisé sous la licence de Bluefield Mobile Inc. Bluefield, Bluefield Mobile et leurs logos respectifs sont des marques et/ou des marques déposées de Bluefield Inc. Tous droits réservés. Toutes les autres marques déposées, logos et copyrights sont la propriété de leurs propriétaires respectifs.\n7-19575-83017-1", "Le but du jeu est d'appuyer légèrement sur la touche de ton clavier numérique qui correspond au nombre affiché dans l'indicateur de mouvements sur la piste de danse. KITTY danse au rythme de la musique au centre de la piste. Quand un nombre s'affiche, appuie sur la touche correspondante. Le score est basé sur la précision du mouvement. Le mouvement le plus précis est \"Génial !\". \nReste très précis et vois comment KITTY développe ses mouvements. Vous continuez à danser et dévérouillez les niveaux suivants si vous marquez suffisamment de points.\nContacte l'Assistance\nBluefield Mobile Support\nà : Support@bluefield.example", "Niveau : ", "NORMAL", "AVANCE", "STAR", "Son : ", "OUI", "NON", "Appuie sur touche...", "Choisir la musique", "Nouvelle partie", "Options", "Reprendre", "Génial", "Bien", "Normal", "Raté", "TOTAL : ", "Total : ", "A atteindre : ", "PRET ? ", "C'EST PARTI !!!", "SUCCES", "QUELLE", "STAR !", "ET SI ON DANSAIT", "ENCORE UN PEU ?", "", "DESOLE !", "ESSAIE ENCORE.", "Rejouer le niveau"};
    }

    String[] texts;
}
