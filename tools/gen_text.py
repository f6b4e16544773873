# Writes the game text to src/main/resources/: /langs.utf8 (English, French) and /text_en.utf8,
# /text_fr.utf8 (read by com.ixtatec.game.TextHandler). Run from the repo root:
#   python3 tools/gen_text.py
# Text file: ubyte section count 3, one short string count per section (179, 47, 73), then 299
# strings as DataOutputStream.writeUTF. Slot n holds the string whose id in com.ixtatec.text.Text
# has low 16 bits n. $0..$9 are filled in by TextHandler.tokenizeString; \n breaks a line.
import os
import struct

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'resources')
LANGS = [('English', 'en'), ('Fran\u00e7ais', 'fr')]  # language 0 = default, 1 = French
SECTIONS = (179, 47, 73)

# (Text constant, English, French), in id order.
T = [
    # --- section 0: ids 0..178 ---
    ('TEXT_LOADING', 'Loading...', 'Chargement...'),
    ('TEXT_EXIT_APP_PROMPT', 'Exit the game?', 'Quitter le jeu ?'),
    ('PAUSE_EXIT_TO_MENU', 'Main menu', 'Menu principal'),
    ('PAUSE_RESUME_GAME', 'Resume', 'Reprendre'),
    ('PAUSE_PAUSED', 'Paused\nChapter $0, level $1', 'Pause\nChapitre $0, niveau $1'),
    ('SOFTKEY_YES', 'Yes', 'Oui'),
    ('SOFTKEY_NO', 'No', 'Non'),
    ('SOFTKEY_OK', 'OK', 'OK'),
    ('SOFTKEY_BACK', 'Back', 'Retour'),
    ('SOFTKEY_DELETE', 'Delete', 'Effacer'),
    ('SOFTKEY_SELECT', 'Select', 'Choisir'),
    ('SOFTKEY_PAUSE', 'Pause', 'Pause'),
    ('SOFTKEY_MENU', 'Menu', 'Menu'),
    ('SOFTKEY_MAIN', 'Main', 'Menu'),
    ('SOFTKEY_CANCEL', 'Cancel', 'Annuler'),
    ('SOFTKEY_MORE', 'More', 'Plus'),
    ('SOFTKEY_MENU_HELP', 'Help', 'Aide'),
    ('SOFTKEY_MENU_EXIT', 'Exit', 'Quitter'),
    ('MENU_SOUND_ON', 'Sound: on', 'Son : oui'),
    ('MENU_SOUND_OFF', 'Sound: off', 'Son : non'),
    ('TEXT_LEADERBOARD', 'High scores', 'Meilleurs scores'),
    ('MENU_CONTROLS', 'Controls', 'Commandes'),
    ('MENU_OVERVIEW', 'Overview', 'Principe du jeu'),
    ('MENU_POWER_UPS', 'Power-ups', 'Bonus'),
    ('TEXT_POWER_UPS_TEXT',
     'Matching coins earns coins. In a level, press the left soft key to open the power-ups, '
     'choose one with left/right and press 5, then aim it on the board and press 5 again.\n\n'
     'Shatter (1 coin): breaks the jewel you choose.\n'
     'Unearth (2 coins): breaks the block on the cell you choose.\n'
     'Whirlwind (3 coins): swaps two jewels that are not side by side.\n'
     'Spectrum (6 coins): clears every jewel of the colour you choose.\n\n'
     'More power-ups unlock as the story goes on.',
     'Aligner des pi\u00e8ces vous rapporte des pi\u00e8ces. Dans un niveau, appuyez sur la touche '
     'gauche pour ouvrir les bonus, choisissez-en un avec gauche/droite et appuyez sur 5, puis '
     'visez sur le plateau et appuyez de nouveau sur 5.\n\n'
     'Fracas (1 pi\u00e8ce) : brise le joyau choisi.\n'
     'D\u00e9terrer (2 pi\u00e8ces) : brise le bloc de la case choisie.\n'
     'Tourbillon (3 pi\u00e8ces) : \u00e9change deux joyaux qui ne se touchent pas.\n'
     'Spectre (6 pi\u00e8ces) : retire tous les joyaux de la couleur choisie.\n\n'
     "D'autres bonus se d\u00e9bloquent au fil de l'histoire."),
    ('TEXT_OVERVIEW_TEXT',
     'Swap two neighbouring jewels to line up three or more of a kind. Lined-up jewels vanish '
     'and new ones fall in.\n\n'
     'Each level has a goal: turn every tile to gold, collect a number of jewels, or beat a '
     'boss. Reach it before the time runs out.\n\n'
     'Story mode takes you through the chapters. Quick play lets you replay levels and boss '
     'battles, and two players can take turns on one phone.',
     "\u00c9changez deux joyaux voisins pour en aligner trois ou plus de la m\u00eame sorte. "
     "Les joyaux align\u00e9s disparaissent et d'autres tombent \u00e0 leur place.\n\n"
     "Chaque niveau a un objectif : changer toutes les cases en or, r\u00e9colter un nombre de "
     "joyaux ou battre un boss. Atteignez-le avant la fin du temps.\n\n"
     "Le mode histoire vous fait traverser les chapitres. La partie rapide permet de rejouer "
     "les niveaux et les combats de boss, et deux joueurs peuvent jouer \u00e0 tour de r\u00f4le "
     "sur un seul t\u00e9l\u00e9phone."),
    ('TEXT_TRUNCATION_CHARACTERS', '..', '..'),
    ('TEXT_IN_GAME_HELP',
     'Arrow keys or 2, 4, 6, 8: move the cursor.\n'
     '5 or fire: pick a jewel, then pick a neighbour to swap them.\n'
     '$1: power-ups.\n'
     '$0: pause menu.',
     'Fl\u00e8ches ou 2, 4, 6, 8 : d\u00e9placer le curseur.\n'
     '5 ou OK : choisir un joyau, puis un voisin pour les \u00e9changer.\n'
     '$1 : bonus.\n'
     '$0 : menu pause.'),
    ('MENU_MULTI_PLAYER', 'Two players', 'Deux joueurs'),
    ('MENU_STATS', 'Stats', 'Statistiques'),
    ('MENU_AWARDS', 'Awards', 'Troph\u00e9es'),
    ('MENU_OVERALL', 'Overall', 'G\u00e9n\u00e9ral'),
    ('MENU_ONE_CHALLENGE', '1 round', '1 manche'),
    ('MENU_THREE_CHALLENGES', 'Best of 3 rounds', 'En 3 manches'),
    ('MENU_FIVE_CHALLENGES', 'Best of 5 rounds', 'En 5 manches'),
    ('TEXT_MOREGAMES_CONFIRM', 'Open the games catalogue now?', 'Ouvrir le catalogue de jeux ?'),
    ('TEXT_EXIT_TO_MENU_PROMPT', 'Quit to the main menu? This level will be lost.',
     'Retourner au menu principal ? Ce niveau sera perdu.'),
    ('SOFTKEY_SCROLL', 'Scroll', 'D\u00e9filer'),
    ('SHATTER_POWERUP', 'Shatter', 'Fracas'),
    ('UNEARTH_POWERUP', 'Unearth', 'D\u00e9terrer'),
    ('WHIRLWIND_POWERUP', 'Whirlwind', 'Tourbillon'),
    ('SPECTRUM_POWERUP', 'Spectrum', 'Spectre'),
    ('NEW_POWERUP', 'New power-up!', 'Nouveau bonus !'),
    ('NEW_POWERUP_SHATTER', 'Shatter breaks one jewel of your choice. It costs 1 coin.',
     'Fracas brise le joyau de votre choix. Il co\u00fbte 1 pi\u00e8ce.'),
    ('NEW_POWERUP_UNEARTH', 'Unearth breaks the block on one cell. It costs 2 coins.',
     "D\u00e9terrer brise le bloc d'une case. Il co\u00fbte 2 pi\u00e8ces."),
    ('NEW_POWERUP_WHIRLWIND', 'Whirlwind swaps two jewels that are apart. It costs 3 coins.',
     '\u00c9changez deux joyaux \u00e9loign\u00e9s avec Tourbillon. Il co\u00fbte 3 pi\u00e8ces.'),
    ('NEW_POWERUP_SPECTRUM', 'Spectrum clears all jewels of one colour. It costs 6 coins.',
     "Spectre retire tous les joyaux d'une couleur. Il co\u00fbte 6 pi\u00e8ces."),
    ('STORY_INTRO',
     'Story mode.\nTravel through three chapters of jewel boards and boss battles. '
     'Clear each board to move on.',
     "Mode histoire.\nTraversez trois chapitres de plateaux de joyaux et de combats de boss. "
     "R\u00e9ussissez chaque plateau pour avancer."),
    ('MULTIPLIER', 'Coins:$0', 'Pi\u00e8ces :$0'),
    # award descriptions (49..66), titles (67..84), capitalised titles (85..102) follow below
]

# Award index -> (title en, title fr, text en, text fr), as JQ2009Game.checkEndLevelAwards and
# checkInLevelAwards grant them.
AWARDS = [
    ('Chain master', 'Ma\u00eetre des cha\u00eenes', 'Make 10 matches in one cascade.',
     'Faites 10 alignements en une seule cascade.'),
    ('Four of a kind', 'Carr\u00e9 gagnant', 'Make 12 matches of four jewels.',
     'Faites 12 alignements de quatre joyaux.'),
    ('Five of a kind', 'Quinte', 'Make 5 matches of five jewels.',
     'Faites 5 alignements de cinq joyaux.'),
    ('High scorer', 'Gros score', 'Score 8000 points in one level.',
     'Marquez 8000 points dans un niveau.'),
    ('Six at once', "Six d'un coup", 'Match 6 jewels in one move.',
     'Alignez 6 joyaux en un seul coup.'),
    ('Seven at once', "Sept d'un coup", 'Match 7 jewels in one move.',
     'Alignez 7 joyaux en un seul coup.'),
    ('Collector', 'Collectionneur', 'Match 10000 jewels in all.',
     'Alignez 10000 joyaux en tout.'),
    ('Hoarder', 'Tr\u00e9sorier', 'Match 100000 jewels in all.',
     'Alignez 100000 joyaux en tout.'),
    ('First chapter', 'Premier chapitre', 'Finish a chapter of the story.',
     "Terminez un chapitre de l'histoire."),
    ('Quick win', 'Victoire rapide', 'Win a level with more than half of the time left.',
     'Gagnez un niveau avec plus de la moiti\u00e9 du temps restant.'),
    ('All boards', 'Tous les plateaux', 'Complete every story board.',
     "Terminez tous les plateaux de l'histoire."),
    ('All bosses', 'Tous les boss', 'Beat every boss in the story.',
     "Battez tous les boss de l'histoire."),
    ('Never give up', 'Jamais abattu', 'Lose three times in a row.',
     'Perdez trois fois de suite.'),
    ('Just in time', 'Juste \u00e0 temps', 'Win a level with less than 5% of the time left.',
     'Gagnez un niveau avec moins de 5 % du temps restant.'),
    ('Outplayed', 'D\u00e9bord\u00e9', 'End a boss battle with the boss far ahead of you.',
     'Finissez un combat de boss avec le boss loin devant vous.'),
    ('No coins spent', 'Sans d\u00e9penser', 'Beat the last boss without using any coins.',
     'Battez le dernier boss sans utiliser de pi\u00e8ces.'),
    ('Big lead', 'Large avance', 'Beat a boss holding 25% more of the board.',
     'Battez un boss en tenant 25 % de plateau de plus.'),
    ('Double up', 'Le double', 'Beat a boss with more than twice its jewels.',
     'Battez un boss avec plus du double de ses joyaux.'),
]
_AWARD_NAMES = ['MATCH_STREAK_5', '10_MATCH_4', '5_MATCH_5', 'BOARD_5000_POINTS', 'MATCH_6',
                'MATCH_7', '1000_JEWELS', '10000_JEWELS', 'FIRST_CHAPTER', 'ABOVE_HALF_TIME',
                'COMPLETE_ALL_BOARDS', 'COMPLETE_ALL_BOSSES', 'FAIL_3_TIMES',
                'FINISH_UNDER_5_PERCENT_TIME', 'LOSE_BOSS_30_PERCENT', 'FINISH_NO_COINS_USED',
                'PLUS_WIN_25_PERCENT', 'PLUS_WIN_DOUBLE']
T += [('AWARD_%s_TEXT' % n, a[2], a[3]) for n, a in zip(_AWARD_NAMES, AWARDS)]
T += [('AWARD_%s_TITLE' % n, a[0], a[1]) for n, a in zip(_AWARD_NAMES, AWARDS)]
T += [('AWARD_%s_%sCAPS' % (n, '' if n.startswith('PLUS') else 'TITLE_'), a[0].upper(), a[1].upper())
      for n, a in zip(_AWARD_NAMES, AWARDS)]

T += [
    ('AWARD_SCORE_POINTS', '+$0 points', '+$0 points'),
    ('AWARD_RECEIVE_TITLE', 'Award received!', 'Troph\u00e9e obtenu !'),
    ('STAT_SCORE', 'Total score', 'Score total'),
    ('STAT_JEWELS_MATCHED', 'Jewels matched', 'Joyaux align\u00e9s'),
    ('STAT_COINS', 'Coins used', 'Pi\u00e8ces utilis\u00e9es'),
    ('STAT_CASCADE', 'Best cascade', 'Meilleure cascade'),
    ('STAT_MATCH4', 'Matches of four', 'Alignements de quatre'),
    ('STAT_MATCH5', 'Matches of five', 'Alignements de cinq'),
    ('OBJECTIVE_TURN_TO_GOLD', 'Goal: match jewels on every tile to turn the whole board to gold.',
     "Objectif : alignez des joyaux sur chaque case pour changer tout le plateau en or."),
    ('OBJECTIVE_BURRIED_JEWEL', 'Goal: free the buried jewels and turn every tile to gold.',
     "Objectif : lib\u00e9rez les joyaux enfouis et changez chaque case en or."),
    ('OBJECTIVE_BOS_RED_JEWELS', 'Goal: match $0 $1 to win.', 'Objectif : alignez $0 $1 pour gagner.'),
    ('OBJECTIVE_BOS_70_PERCENT', 'Goal: hold more of the board than your opponent after $0 rounds.',
     "Objectif : tenez plus de plateau que votre adversaire apr\u00e8s $0 manches."),
    ('OBJECTIVE_HEADER', 'Round $3', 'Manche $3'),
    ('OBJECTIVE_MULTIPLAYER_GOLD', 'Player $0: $1', 'Joueur $0 : $1'),
    ('OBJECTIVE_MULTIPLAYER_GOLD_PLAYER_1', 'turn the whole board to gold as fast as you can.',
     'changez tout le plateau en or le plus vite possible.'),
    ('OBJECTIVE_MULTIPLAYER_GOLD_PLAYER_2', 'turn the whole board to gold faster than player 1.',
     'changez tout le plateau en or plus vite que le joueur 1.'),
    ('OBJECTIVE_MULTIPLAYER_COINS', 'Player $0: collect the coins as fast as you can.',
     'Joueur $0 : ramassez les pi\u00e8ces le plus vite possible.'),
    ('OBJECTIVE_MULTIPLAYER_JEWELS', 'Player $0: match $2 $1.', 'Joueur $0 : alignez $2 $1.'),
    ('MULTI_PLAYER_CALL', 'Player $0get ready!', 'Joueur $0\u00e0 vous !'),
    ('MULTI_PLAYER_CHALLENGE_SUMMARY_TIME', 'Player $1 time: $2$3', 'Temps du joueur $1 : $2$3'),
    ('MULTI_PLAYER_CHALLENGE_SUMMARY_JEWELS', 'Player $1 matched $2 jewels.',
     'Le joueur $1 a align\u00e9 $2 joyaux.'),
    ('MULTI_PLAYER_CHALLENGE_WINNER', 'Player $0 wins this round!', 'Le joueur $0 gagne la manche !'),
    ('MULTI_PLAYER_CHALLENGE_TIE', 'This round is a draw!', 'Manche nulle !'),
    ('MULTI_PLAYER_FINAL_WINNER', 'Player $0 wins the match with $1 of $2 rounds!',
     'Le joueur $0 gagne le match avec $1 manches sur $2 !'),
    ('MULTI_PLAYER_FINAL_WINNER2', 'The match is a draw: each player won $0 of $1 rounds, $2 drawn.',
     'Match nul : chaque joueur a gagn\u00e9 $0 manches sur $1, $2 nulles.'),
    # jewel names, id 128 + tile + 5 * type
    ('RED', 'red jewels', 'joyaux rouges'),
    ('GREEN', 'green jewels', 'joyaux verts'),
    ('DIAMONDS', 'diamonds', 'diamants'),
    ('PURPLE_1', 'purple jewels', 'joyaux violets'),
    ('BLUE_1', 'blue jewels', 'joyaux bleus'),
    ('ORANGE', 'orange jewels', 'joyaux orange'),
    ('GREEN_2', 'dark green jewels', 'joyaux vert fonc\u00e9'),
    ('WHITE_PEARL', 'white pearls', 'perles blanches'),
    ('PURPLE_2', 'dark purple jewels', 'joyaux violet fonc\u00e9'),
    ('BLUE_2', 'dark blue jewels', 'joyaux bleu fonc\u00e9'),
    ('RED_2', 'dark red jewels', 'joyaux rouge fonc\u00e9'),
    ('BLACK_PEARL', 'black pearls', 'perles noires'),
    ('GOLD', 'gold nuggets', "p\u00e9pites d'or"),
    ('AMBER', 'amber stones', "pierres d'ambre"),
    ('BLUE_3', 'light blue jewels', 'joyaux bleu clair'),
    ('LEVEL_WIN_SCORE', 'Score: $0', 'Score : $0'),
    ('LEVEL_INFO', 'Chapter $0 - Level $1', 'Chapitre $0 - Niveau $1'),
    ('LOCKED', 'Locked', 'Verrouill\u00e9'),
]
T += [('BOSS_%d_NAME' % n, 'Boss %d' % n, 'Boss %d' % n) for n in (1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15)]
T += [
    ('BOSS_15_NAME_SHORT', 'Boss 15', 'Boss 15'),
    ('CHAPTER_1_INTRO', 'The first chapter starts gently. Learn to match jewels and earn coins.',
     'Le premier chapitre commence en douceur. Apprenez \u00e0 aligner des joyaux et \u00e0 gagner des pi\u00e8ces.'),
    ('CHAPTER_2_INTRO', 'The second chapter brings harder boards, buried jewels and stronger bosses.',
     'Le deuxi\u00e8me chapitre apporte des plateaux plus durs, des joyaux enfouis et des boss plus forts.'),
    ('CHAPTER_3_INTRO', 'The third and last chapter. Only the best players reach its end.',
     'Le troisi\u00e8me et dernier chapitre. Seuls les meilleurs joueurs en voient la fin.'),
    ('CHAPTER_1_FINISH', 'Chapter 1 complete! The road goes on.',
     'Chapitre 1 termin\u00e9 ! La route continue.'),
    ('CHAPTER_2_FINISH', 'Chapter 2 complete! One chapter left.',
     "Chapitre 2 termin\u00e9 ! Plus qu'un chapitre."),
    ('CHAPTER_3_FINISH', 'Chapter 3 complete! You have beaten every board and every boss.',
     'Chapitre 3 termin\u00e9 ! Vous avez r\u00e9ussi tous les plateaux et battu tous les boss.'),
    ('CHAPTER_3_FINISH_2', 'The story is over. Thank you for playing!',
     "L'histoire est finie. Merci d'avoir jou\u00e9 !"),
    ('CHAPTER_INFO', 'Chapter $0', 'Chapitre $0'),
    ('SK_SKIP', 'Skip', 'Passer'),
    ('SK_SPECIAL', 'Power-ups', 'Bonus'),
    ('CHEAT_RESET_USERNAME', 'Cheat: player name cleared.', 'Code : nom du joueur effac\u00e9.'),
    ('CHEAT_PURCHASE_GAME', 'Cheat: full version unlocked.', 'Code : version compl\u00e8te d\u00e9bloqu\u00e9e.'),
    ('TS_TEXT_IN_GAME_HELP', 'Tap a jewel, then tap a neighbour to swap them.',
     'Touchez un joyau, puis un voisin pour les \u00e9changer.'),
    ('TEXT_OVERVIEW1_TEXT', 'Bigger matches and cascades score more points.',
     'Les grands alignements et les cascades rapportent plus de points.'),
    ('OBJECTIVE_BOS_RED_JEWELS2', 'Goal: match $0 $1 and $2 $3 to win.',
     'Objectif : alignez $0 $1 et $2 $3 pour gagner.'),
    ('MULTI_PLAYER_MINUTES', 'Minutes', 'Minutes'),
    ('LEFTSOFTKEY_CN', 'Left soft key', 'Touche gauche'),
    ('RIGHTSOFTKEY_CN', 'Right soft key', 'Touche droite'),
    # --- section 1: ids 65536 + 179..225 ---
    ('TEXT_PRESS_5', 'Press 5 to continue', 'Appuyez sur 5 pour continuer'),
    ('SOUND_PROMPT_OFF', 'Play with sound?\nSound stays off in $0', 'Jouer avec le son ?\nSon coup\u00e9 dans $0'),
    ('SOUND_PROMPT_ON', 'Play with sound?\nSound stays on in $0', 'Jouer avec le son ?\nSon activ\u00e9 dans $0'),
    ('TEXT_MORE_GAMES_PROMPT', 'Visit the games catalogue? The game will close.',
     'Visiter le catalogue de jeux ? Le jeu va se fermer.'),
    ('TEXT_ENTER_NAME', 'Enter your name:', 'Entrez votre nom :'),
    ('TEXT_MAIN_MENU', 'Main menu', 'Menu principal'),
    ('TEXT_STORE_PROMPT', 'The game could not be saved. Free some phone memory and try again.',
     "La partie n'a pas pu \u00eatre enregistr\u00e9e. Lib\u00e9rez de la m\u00e9moire et r\u00e9essayez."),
    ('TEXT_LANGUAGE', 'Language', 'Langue'),
    ('TEXT_I_PLAY_ABOUT', '$0\nVersion $1\n$2', '$0\nVersion $1\n$2'),
    ('MENU_ABOUT', 'About', '\u00c0 propos'),
    ('MENU_OPTIONS', 'Options', 'Options'),
    ('MENU_CONTINUE', 'Continue', 'Continuer'),
    ('MENU_NEWGAME', 'New game', 'Nouvelle partie'),
    ('MENU_MORE_GAMES', 'More games', "Plus de jeux"),
    ('MENU_LANGUAGE', 'Language', 'Langue'),
    ('MENU_STORY_MODE', 'Story mode', 'Mode histoire'),
    ('MENU_QUICK_PLAY', 'Quick play', 'Partie rapide'),
    ('MENU_PLAYER_RANK', 'Player rank', 'Rang du joueur'),
    ('HIGH_SCORE_ABBRV_DASH', '-', '-'),
    ('HIGH_SCORE_ABBRV_PERIOD', '.', '.'),
    ('TEXT_OVERWRITE', 'Start a new story? Your saved story will be lost.',
     'Commencer une nouvelle histoire ? Votre histoire enregistr\u00e9e sera perdue.'),
    ('MENU_RESET_GAME', 'Reset game', 'R\u00e9initialiser'),
    ('TEXT_RESET_GAME_PROMPT', 'Reset the game? All progress, scores and awards will be lost.',
     'R\u00e9initialiser le jeu ? Progression, scores et troph\u00e9es seront perdus.'),
    ('QUICK_PLAY', 'Quick play', 'Partie rapide'),
    ('PLAYED_LEVELS', 'Played levels', 'Niveaux jou\u00e9s'),
    ('BOSS_BATTLES', 'Boss battles', 'Combats de boss'),
    ('LEVEL_TYPE_CLASSIC', '(gold)', '(or)'),
    ('LEVEL_TYPE_COLLECTOR', '(jewels)', '(joyaux)'),
    ('LEVEL_TYPE_TUG_O_WAR', '(board war)', '(guerre du plateau)'),
    ('LEVEL_TYPE_JEWEL_WAR', '(jewel race)', '(course aux joyaux)'),
    ('LEVEL_TYPE_M_JEWEL_WAR', '(double jewel race)', '(double course aux joyaux)'),
    ('STORY_NOT_STARTED', 'No level played yet. Play Story mode first.',
     "Aucun niveau jou\u00e9. Commencez par le mode histoire."),
    ('MENU_TUTORIAL_ON', 'Tutorial: on', 'Didacticiel : oui'),
    ('MENU_TUTORIAL_OFF', 'Tutorial: off', 'Didacticiel : non'),
    # default high-score names: must differ (MainMenu.addHighScore keeps one entry per name)
    ('PLAYER_DEF_BEN', 'ANNA', 'ANNA'),
    ('PLAYER_DEF_PAT', 'BORIS', 'BORIS'),
    ('PLAYER_DEF_ZAIN', 'CARLA', 'CARLA'),
    ('PLAYER_DEF_STU', 'DAVID', 'DAVID'),
    ('PLAYER_DEF_MARK', 'ELENA', 'ELENA'),
    ('PLAYER_DEF_GAV', 'FELIX', 'FELIX'),
    ('PLAYER_DEF_JON', 'GRETA', 'GRETA'),
    ('PLAYER_DEF_PAUL', 'HUGO', 'HUGO'),
    ('PLAYER_DEF_IAN', 'IRIS', 'IRIS'),
    ('PLAYER_DEF_TAUF', 'JONAS', 'JONAS'),
    ('TS_TEXT_TOUCH_SCREEN', 'Touch screen', '\u00c9cran tactile'),
    ('TS_CURSOR_ON', 'Cursor: on', 'Curseur : oui'),
    ('TS_CURSOR_OFF', 'Cursor: off', 'Curseur : non'),
    # --- section 2: ids 131072 + 226..298 ---
    ('TEXT_GAME', 'Game', 'Jeu'),
    ('PAUSE_RESTART_LEVEL', 'Restart level', 'Recommencer le niveau'),
    ('PAUSE_VIEW_BOARD', 'View board', 'Voir le plateau'),
    ('PAUSE_RESTART_CHAPTER', 'Restart chapter', 'Recommencer le chapitre'),
    ('TEXT_RESTART_LEVEL_PROMPT', 'Restart this level?', 'Recommencer ce niveau ?'),
    ('TEXT_RESTART_CHAPTER_PROMPT', 'Restart this chapter?', 'Recommencer ce chapitre ?'),
    ('NO_MORE_MOVES', 'No more moves!', 'Plus aucun coup possible !'),
    ('TEXT_LEVEL_WON_TITLE', 'Well done!', 'Bravo !'),
    ('TEXT_LEVEL_WON', 'Level complete.', 'Niveau r\u00e9ussi.'),
    ('TEXT_LEVEL_LOST_TITLE', 'Level failed.', 'Niveau perdu.'),
    ('TEXT_LEVEL_LOST', 'Try again?', 'R\u00e9essayer ?'),
    ('TEXT_WELCOME', 'Welcome!', 'Bienvenue !'),
    ('SPECIAL', 'Special', 'Sp\u00e9cial'),
]
# story pages, one per story level (131311 + level): 12, 12 and 13 per chapter
for c, n in ((1, 12), (2, 12), (3, 13)):
    T += [('STORY_CHAPTER_%d_TEXT_%d' % (c, l),
           'Chapter %d, level %d.\nA new board lies ahead. Reach the goal to move on.' % (c, l),
           'Chapitre %d, niveau %d.\nUn nouveau plateau vous attend. Atteignez l\'objectif pour avancer.' % (c, l))
          for l in range(1, n + 1)]
T += [
    ('TUTORIAL_TEXT_1', 'These are the power-ups. Pick one with left/right and press 5. Each one costs coins.',
     'Voici les bonus. Choisissez-en un avec gauche/droite et appuyez sur 5. Chacun co\u00fbte des pi\u00e8ces.'),
    ('TUTORIAL_TEXT_2', 'You have coins to spend! Pick a power-up, aim it on the board and press 5.',
     'Vous avez des pi\u00e8ces \u00e0 d\u00e9penser ! Choisissez un bonus, visez sur le plateau et appuyez sur 5.'),
    ('TUTORIAL_TEXT_3', 'Match coins on the board to earn more of them.',
     'Alignez des pi\u00e8ces sur le plateau pour en gagner plus.'),
    ('TUTORIAL_TEXT_POWEUP', 'A special match! Matching four or more jewels makes a special jewel.',
     'Un alignement sp\u00e9cial ! Aligner quatre joyaux ou plus cr\u00e9e un joyau sp\u00e9cial.'),
    ('TUTORIAL_HINT_JEWELS', 'Jewels still needed', 'Joyaux restants'),
    ('TUTORIAL_HINT_COINS', 'Your coins', 'Vos pi\u00e8ces'),
    ('TUTORIAL_HINT_SPECIAL', 'Spend coins here', 'D\u00e9pensez ici'),
    ('TUTORIAL_HINT_SCORE', 'Your score', 'Votre score'),
    ('TUTORIAL_HINT_TIME', 'Time left', 'Temps restant'),
    ('TUTORIAL_HINT_BURRIED', 'Buried jewel', 'Joyau enfoui'),
    ('MIN_TUTORIAL_FIRST_MOVE', 'Swap these two jewels.', '\u00c9changez ces deux joyaux.'),
    ('MIN_TUTORIAL_MATCH_3', 'Line up three jewels of a kind.', 'Alignez trois joyaux identiques.'),
    ('MIN_TUTORIAL_SHOW_COINS', 'Match coins to earn them.', 'Alignez des pi\u00e8ces pour les gagner.'),
    ('MIN_TUTORIAL_SHOW_EMPTY', 'Some cells are empty. You can move a jewel into an empty cell.',
     'Certaines cases sont vides. Vous pouvez y d\u00e9placer un joyau.'),
    ('MIN_TUTORIAL_SHOW_BURIED', 'Free the buried jewel by matching the jewels around it.',
     'Lib\u00e9rez le joyau enfoui en alignant les joyaux autour.'),
    ('TUTORIAL_TEXT_EMPTY', 'Move a jewel here', 'D\u00e9placez un joyau ici'),
    ('YOU_WIN', 'You win!', 'Gagn\u00e9 !'),
    ('YOU_LOSE', 'You lose!', 'Perdu !'),
    ('TUTORIAL_YOUR_TURN', 'Your turn!', '\u00c0 vous de jouer !'),
    ('TUTORIAL_TIGBALA_TURN', "Your opponent's turn!", "Au tour de l'adversaire !"),
    ('TS_TUTORIAL_TEXT_2', 'You have coins to spend! Tap a power-up, then tap the board.',
     'Vous avez des pi\u00e8ces \u00e0 d\u00e9penser ! Touchez un bonus, puis le plateau.'),
    ('TS_ADD_TUTORIAL_TEXT_1', 'Tap a jewel to pick it.', 'Touchez un joyau pour le choisir.'),
    ('TS_ADD_TUTORIAL_TEXT_2', 'Tap a neighbour to swap them.', 'Touchez un voisin pour les \u00e9changer.'),
]


def utf(s):
    """DataOutputStream.writeUTF: 2-byte big-endian length, then modified UTF-8."""
    b = bytearray()
    for ch in s:
        c = ord(ch)
        assert c <= 0xFFFF, 'only BMP characters'
        if 0 < c < 0x80:
            b.append(c)
        elif c < 0x800:
            b += bytes((0xC0 | c >> 6, 0x80 | c & 0x3F))
        else:
            b += bytes((0xE0 | c >> 12, 0x80 | c >> 6 & 0x3F, 0x80 | c & 0x3F))
    assert len(b) <= 0xFFFF
    return struct.pack('>H', len(b)) + bytes(b)


def main():
    assert len(T) == sum(SECTIONS), len(T)
    os.makedirs(OUT, exist_ok=True)
    with open(os.path.join(OUT, 'langs.utf8'), 'wb') as f:
        f.write(struct.pack('>h', 2 * len(LANGS)) + b''.join(utf(n) + utf(c) for n, c in LANGS))
    for lang, (_, code) in enumerate(LANGS):
        with open(os.path.join(OUT, 'text_%s.utf8' % code), 'wb') as f:
            f.write(struct.pack('>B', len(SECTIONS)) + b''.join(struct.pack('>h', n) for n in SECTIONS))
            f.write(b''.join(utf(row[1 + lang]) for row in T))


if __name__ == '__main__':
    main()
