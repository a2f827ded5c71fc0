package com.telbera.mapus_puasa;

public final class R {

    public static final class anim {
        public static int activity_close_enter = 2130771980;
        public static int activity_close_exit = 2130771981;
        public static int activity_open_enter = 2130771982;
        public static int activity_open_exit = 2130771983;
        public static int fade_in_fast = 2130772000;
        public static int fade_out_fast = 2130772001;
        public static int slide_in_left = 2130772022;
        public static int slide_in_right = 2130772023;
        public static int slide_out_left = 2130772024;
        public static int slide_out_right = 2130772025;

        private anim() {
        }
    }

    public static final class animator {
        public static int nav_default_enter_anim = 2130837538;
        public static int nav_default_exit_anim = 2130837539;
        public static int nav_default_pop_enter_anim = 2130837540;
        public static int nav_default_pop_exit_anim = 2130837541;

        private animator() {
        }
    }

    public static final class color {
        public static int black = 2131099682;
        public static int blue = 2131099683;
        public static int border = 2131099684;
        public static int bottom_nav_color = 2131099685;
        public static int colorBackground = 2131099698;
        public static int colorError = 2131099699;
        public static int colorOnPrimary = 2131099700;
        public static int colorOnSecondary = 2131099701;
        public static int colorOnSurface = 2131099702;
        public static int colorPrimary = 2131099703;
        public static int colorPrimaryVariant = 2131099704;
        public static int colorSecondary = 2131099705;
        public static int colorSurface = 2131099706;
        public static int ds_bg = 2131099749;
        public static int ds_blue = 2131099750;
        public static int ds_border = 2131099751;
        public static int ds_green = 2131099752;
        public static int ds_orange = 2131099753;
        public static int ds_text = 2131099754;
        public static int ds_text2 = 2131099755;
        public static int ds_track = 2131099756;
        public static int ds_violet_bg = 2131099757;
        public static int gold = 2131099762;
        public static int green = 2131099763;
        public static int green_dark = 2131099764;
        public static int green_light = 2131099765;
        public static int green_mid = 2131099766;
        public static int grey = 2131099767;
        public static int ic_launcher_background = 2131099770;
        public static int ivory = 2131099771;
        public static int orange = 2131100425;
        public static int red = 2131100434;
        public static int sheet_bg = 2131100441;
        public static int sheet_blue = 2131100442;
        public static int sheet_blue_bg = 2131100443;
        public static int sheet_blue_stroke = 2131100444;
        public static int sheet_divider = 2131100445;
        public static int sheet_green = 2131100446;
        public static int sheet_green_bg = 2131100447;
        public static int sheet_green_stroke = 2131100448;
        public static int sheet_handle = 2131100449;
        public static int sheet_lavender = 2131100450;
        public static int sheet_orange = 2131100451;
        public static int sheet_orange_bg = 2131100452;
        public static int sheet_orange_stroke = 2131100453;
        public static int sheet_primary = 2131100454;
        public static int sheet_secondary = 2131100455;
        public static int sheet_text = 2131100456;
        public static int sheet_text2 = 2131100457;
        public static int status_ok = 2131100458;
        public static int text_primary = 2131100465;
        public static int text_secondary = 2131100466;
        public static int white = 2131100469;

        private color() {
        }
    }

    public static final class dimen {
        public static int sheet_margin = 2131165973;
        public static int sheet_photo_radius = 2131165974;
        public static int sheet_radius_card = 2131165975;
        public static int sheet_radius_tile = 2131165976;
        public static int sheet_radius_top = 2131165977;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_alert_card = 2131230841;
        public static int bg_alert_row = 2131230842;
        public static int bg_avatar = 2131230843;
        public static int bg_badge_red = 2131230844;
        public static int bg_badge_ref = 2131230845;
        public static int bg_btn_clear = 2131230846;
        public static int bg_card = 2131230847;
        public static int bg_card_ds = 2131230848;
        public static int bg_card_ds_soft = 2131230849;
        public static int bg_card_translucent = 2131230850;
        public static int bg_chip_violet = 2131230851;
        public static int bg_circle_soft = 2131230852;
        public static int bg_circle_translucent_dark = 2131230853;
        public static int bg_circle_white = 2131230854;
        public static int bg_cloud_circle = 2131230855;
        public static int bg_count_bubble = 2131230856;
        public static int bg_culture_card = 2131230857;
        public static int bg_header_btn = 2131230858;
        public static int bg_icon_circle = 2131230859;
        public static int bg_inner_card = 2131230860;
        public static int bg_keypad_btn = 2131230861;
        public static int bg_nav_bar = 2131230862;
        public static int bg_nav_item = 2131230863;
        public static int bg_notif_compact = 2131230864;
        public static int bg_pill_soft = 2131230865;
        public static int bg_pill_translucent_dark = 2131230866;
        public static int bg_search_bar = 2131230867;
        public static int bg_sheet_card = 2131230868;
        public static int bg_sheet_circle_lavender = 2131230869;
        public static int bg_sheet_circle_primary = 2131230870;
        public static int bg_sheet_handle = 2131230871;
        public static int bg_sheet_pill_lavender = 2131230872;
        public static int bg_sheet_top = 2131230873;
        public static int bg_souspref_row = 2131230874;
        public static int bg_sync_card = 2131230875;
        public static int bg_tab_idle = 2131230876;
        public static int bg_tab_selected = 2131230877;
        public static int bg_tabs_container = 2131230878;
        public static int bg_tile_blue = 2131230879;
        public static int bg_tile_green = 2131230880;
        public static int bg_tile_icon_blue = 2131230881;
        public static int bg_tile_icon_green = 2131230882;
        public static int bg_tile_icon_orange = 2131230883;
        public static int bg_tile_orange = 2131230884;
        public static int ic_backspace = 2131230904;
        public static int ic_backup = 2131230905;
        public static int ic_bar_chart = 2131230906;
        public static int ic_bell = 2131230907;
        public static int ic_calendar = 2131230908;
        public static int ic_camera = 2131230909;
        public static int ic_check = 2131230910;
        public static int ic_check_circle = 2131230911;
        public static int ic_chevron_right = 2131230912;
        public static int ic_chevron_small = 2131230913;
        public static int ic_circle_arrow_left = 2131230914;
        public static int ic_circle_arrow_right = 2131230915;
        public static int ic_close = 2131230918;
        public static int ic_cloud_upload = 2131230919;
        public static int ic_dashboard = 2131230920;
        public static int ic_description = 2131230921;
        public static int ic_error = 2131230922;
        public static int ic_filter = 2131230923;
        public static int ic_fingerprint = 2131230924;
        public static int ic_info = 2131230925;
        public static int ic_landscape = 2131230927;
        public static int ic_launcher_foreground = 2131230928;
        public static int ic_leaf = 2131230929;
        public static int ic_lock = 2131230930;
        public static int ic_map = 2131230934;
        public static int ic_people = 2131230943;
        public static int ic_person = 2131230944;
        public static int ic_place = 2131230945;
        public static int ic_play = 2131230946;
        public static int ic_restore = 2131230947;
        public static int ic_schedule = 2131230948;
        public static int ic_search = 2131230949;
        public static int ic_settings = 2131230951;
        public static int ic_stat_mapus = 2131230952;
        public static int ic_straighten = 2131230953;
        public static int ic_sync = 2131230954;
        public static int ic_target = 2131230955;
        public static int ic_today = 2131230956;
        public static int ic_warning = 2131230957;
        public static int mapus_logo = 2131230969;
        public static int pin_dot_empty = 2131231041;
        public static int pin_dot_filled = 2131231042;
        public static int spinner_bg = 2131231047;

        private drawable() {
        }
    }

    public static final class id {
        public static int actionBar = 2131296304;
        public static int action_filtre = 2131296318;
        public static int action_settings = 2131296325;
        public static int badgeDate = 2131296347;
        public static int badgeStatut = 2131296348;
        public static int barActifs = 2131296349;
        public static int barCulture = 2131296350;
        public static int barProgDelit = 2131296351;
        public static int barProgReste = 2131296352;
        public static int barProgSync = 2131296353;
        public static int barProgressContainer = 2131296354;
        public static int barSousPrefContainer = 2131296355;
        public static int barSpDelit = 2131296356;
        public static int barSpReste = 2131296357;
        public static int barSpSync = 2131296358;
        public static int beneficiairesFragment = 2131296363;
        public static int bottom_nav = 2131296367;
        public static int breadcrumbBar = 2131296372;
        public static int bsd = 2131296373;
        public static int btnAnnulerForgot = 2131296374;
        public static int btnAnnulerMaj = 2131296375;
        public static int btnApply = 2131296376;
        public static int btnBackspace = 2131296377;
        public static int btnCentrer = 2131296378;
        public static int btnChangerPin = 2131296379;
        public static int btnCloseFullscreen = 2131296380;
        public static int btnContinue = 2131296381;
        public static int btnFermerNotif = 2131296382;
        public static int btnFermerPhotoRequise = 2131296383;
        public static int btnFermerSheet = 2131296384;
        public static int btnFgBackspace = 2131296385;
        public static int btnFgKey0 = 2131296386;
        public static int btnFgKey1 = 2131296387;
        public static int btnFgKey2 = 2131296388;
        public static int btnFgKey3 = 2131296389;
        public static int btnFgKey4 = 2131296390;
        public static int btnFgKey5 = 2131296391;
        public static int btnFgKey6 = 2131296392;
        public static int btnFgKey7 = 2131296393;
        public static int btnFgKey8 = 2131296394;
        public static int btnFgKey9 = 2131296395;
        public static int btnFiltreDashboard = 2131296396;
        public static int btnFingerprint = 2131296397;
        public static int btnGererPhotoParcelle = 2131296398;
        public static int btnGpsWarmupMode = 2131296399;
        public static int btnKey0 = 2131296400;
        public static int btnKey1 = 2131296401;
        public static int btnKey2 = 2131296402;
        public static int btnKey3 = 2131296403;
        public static int btnKey4 = 2131296404;
        public static int btnKey5 = 2131296405;
        public static int btnKey6 = 2131296406;
        public static int btnKey7 = 2131296407;
        public static int btnKey8 = 2131296408;
        public static int btnKey9 = 2131296409;
        public static int btnNextParcelle = 2131296410;
        public static int btnNotifications = 2131296411;
        public static int btnParametres = 2131296412;
        public static int btnPas = 2131296413;
        public static int btnPause = 2131296414;
        public static int btnPcBackspace = 2131296415;
        public static int btnPcKey0 = 2131296416;
        public static int btnPcKey1 = 2131296417;
        public static int btnPcKey2 = 2131296418;
        public static int btnPcKey3 = 2131296419;
        public static int btnPcKey4 = 2131296420;
        public static int btnPcKey5 = 2131296421;
        public static int btnPcKey6 = 2131296422;
        public static int btnPcKey7 = 2131296423;
        public static int btnPcKey8 = 2131296424;
        public static int btnPcKey9 = 2131296425;
        public static int btnPlusTardPhoto = 2131296426;
        public static int btnPrecision = 2131296427;
        public static int btnPrendrePhotoRequise = 2131296428;
        public static int btnPrevParcelle = 2131296429;
        public static int btnReessayerMaj = 2131296430;
        public static int btnRefresh = 2131296431;
        public static int btnReprendre = 2131296432;
        public static int btnResetFilters = 2131296433;
        public static int btnResetFiltres = 2131296434;
        public static int btnRestaurer = 2131296435;
        public static int btnRetour = 2131296436;
        public static int btnSauvegarder = 2131296437;
        public static int btnSave = 2131296438;
        public static int btnStart = 2131296439;
        public static int btnStop = 2131296440;
        public static int btnSupprimer = 2131296441;
        public static int btnSupprimerTrace = 2131296442;
        public static int btnSync = 2131296443;
        public static int btnSynchroniser = 2131296444;
        public static int btnUndo = 2131296445;
        public static int btnValidateAnswer = 2131296446;
        public static int btnVoirToutesAlertes = 2131296447;
        public static int cardAlertes = 2131296457;
        public static int cardBenef = 2131296458;
        public static int cardBilan = 2131296459;
        public static int cardNotif = 2131296460;
        public static int cardPosition = 2131296461;
        public static int cardResumeParcelle = 2131296462;
        public static int cardVerifierMaj = 2131296463;
        public static int carteFragment = 2131296465;
        public static int chipGroupParcelles = 2131296476;
        public static int chipPeriode = 2131296477;
        public static int chipProgressEtat = 2131296478;
        public static int cultureParcelle = 2131296499;
        public static int dailySummaryFragment = 2131296504;
        public static int dashboardFragment = 2131296505;
        public static int dismiss = 2131296526;
        public static int dotConfirm0 = 2131296527;
        public static int dotConfirm1 = 2131296528;
        public static int dotConfirm2 = 2131296529;
        public static int dotConfirm3 = 2131296530;
        public static int dotEtapeFg0 = 2131296531;
        public static int dotEtapeFg1 = 2131296532;
        public static int dotEtapeFg2 = 2131296533;
        public static int dotFg0 = 2131296534;
        public static int dotFg1 = 2131296535;
        public static int dotFg2 = 2131296536;
        public static int dotFg3 = 2131296537;
        public static int dotPc0 = 2131296538;
        public static int dotPc1 = 2131296539;
        public static int dotPc2 = 2131296540;
        public static int dotPc3 = 2131296541;
        public static int dotPin0 = 2131296542;
        public static int dotPin1 = 2131296543;
        public static int dotPin2 = 2131296544;
        public static int dotPin3 = 2131296545;
        public static int dotPrecision = 2131296546;
        public static int dotReseau = 2131296547;
        public static int dotStatut = 2131296548;
        public static int editText = 2131296563;
        public static int emptyView = 2131296567;
        public static int etAnswer = 2131296572;
        public static int etRecherche = 2131296573;
        public static int fabDetails = 2131296577;
        public static int fabNavigate = 2131296578;
        public static int fondCarte = 2131296596;
        public static int gridJours = 2131296606;
        public static int gridKeypad = 2131296607;
        public static int gridKeypadForgot = 2131296608;
        public static int headerAlertes = 2131296612;
        public static int histoMensuel = 2131296615;
        public static int historiqueFragment = 2131296616;
        public static int hsvHisto = 2131296621;
        public static int hudGps = 2131296622;
        public static int idParcelle = 2131296625;
        public static int imgAlerte = 2131296630;
        public static int imgAlertesTitre = 2131296631;
        public static int imgCulture = 2131296632;
        public static int imgFullscreen = 2131296633;
        public static int imgIcone = 2131296634;
        public static int imgNotif = 2131296635;
        public static int imgPhotoParcelle = 2131296636;
        public static int imgSyncEtat = 2131296637;
        public static int imgTabA = 2131296638;
        public static int imgTabD = 2131296639;
        public static int imgTabX = 2131296640;
        public static int indicateur = 2131296644;
        public static int ivMajOuvrir = 2131296651;
        public static int llAlertes = 2131296664;
        public static int llCultureStats = 2131296665;
        public static int llNotifVide = 2131296666;
        public static int llNotifications = 2131296667;
        public static int llSousPref = 2131296668;
        public static int localisationParcelle = 2131296670;
        public static int mapFragmentContainer = 2131296673;
        public static int mapView = 2131296674;
        public static int nav_graph = 2131296735;
        public static int nav_host_fragment = 2131296736;
        public static int pbTelechargementMaj = 2131296785;
        public static int pbVerifierMaj = 2131296786;
        public static int progressBar = 2131296794;
        public static int progressJournee = 2131296795;
        public static int progressPin = 2131296796;
        public static int recyclerView = 2131296802;
        public static int ringProgress = 2131296809;
        public static int rowAucuneAlerte = 2131296811;
        public static int rowBoutonsBlocage = 2131296812;
        public static int rowConfirm = 2131296813;
        public static int rowEtapesForgot = 2131296814;
        public static int rowForgot = 2131296815;
        public static int rowLastSync = 2131296816;
        public static int rowPin = 2131296817;
        public static int rowPinChange = 2131296818;
        public static int scrollNotifs = 2131296829;
        public static int scrollResume = 2131296830;
        public static int sectionQuestion = 2131296843;
        public static int settingsFragment = 2131296847;
        public static int spinnerDepartement = 2131296867;
        public static int spinnerDistrict = 2131296868;
        public static int spinnerLocalite = 2131296869;
        public static int spinnerRegion = 2131296870;
        public static int spinnerSousPrefecture = 2131296871;
        public static int swipeRefresh = 2131296893;
        public static int switchAffichage = 2131296894;
        public static int switchGpsWarmup = 2131296895;
        public static int syncChip = 2131296896;
        public static int tabADelimiter = 2131296897;
        public static int tabDelimite = 2131296898;
        public static int tabExclus = 2131296899;
        public static int tabsContainer = 2131296901;
        public static int textFieldLayout = 2131296918;
        public static int toolbar = 2131296937;
        public static int tvActifs = 2131296949;
        public static int tvActifsPct = 2131296950;
        public static int tvAlerteDesc = 2131296951;
        public static int tvAlerteTitre = 2131296952;
        public static int tvAlertesTitre = 2131296953;
        public static int tvAppVersion = 2131296954;
        public static int tvBadgeAlertes = 2131296955;
        public static int tvBadgeNotif = 2131296956;
        public static int tvBadgeSync = 2131296957;
        public static int tvBadgeTrace = 2131296958;
        public static int tvBreadcrumb = 2131296959;
        public static int tvBuildInfo = 2131296960;
        public static int tvConfirmLabel = 2131296961;
        public static int tvCount = 2131296962;
        public static int tvCountA = 2131296963;
        public static int tvCountD = 2131296964;
        public static int tvCountX = 2131296965;
        public static int tvCulture = 2131296966;
        public static int tvCultureNom = 2131296967;
        public static int tvCultureValeurs = 2131296968;
        public static int tvDate = 2131296969;
        public static int tvDelimite = 2131296970;
        public static int tvDerniereSynchro = 2131296971;
        public static int tvDetails = 2131296972;
        public static int tvDistanceHud = 2131296973;
        public static int tvEmptyTitre = 2131296974;
        public static int tvEnqueteur = 2131296975;
        public static int tvEnqueteurNom = 2131296976;
        public static int tvEntretien = 2131296977;
        public static int tvError = 2131296978;
        public static int tvErrorForgot = 2131296979;
        public static int tvErrorPc = 2131296980;
        public static int tvFiltreResume = 2131296981;
        public static int tvForgotPin = 2131296982;
        public static int tvGpsWarmupMode = 2131296983;
        public static int tvGreeting = 2131296984;
        public static int tvGreetingForgot = 2131296985;
        public static int tvGreetingPin = 2131296986;
        public static int tvHistoVide = 2131296987;
        public static int tvKpiDel = 2131296988;
        public static int tvKpiEnq = 2131296989;
        public static int tvKpiInact = 2131296990;
        public static int tvLastActDate = 2131296991;
        public static int tvLastDetail = 2131296992;
        public static int tvLastSync = 2131296993;
        public static int tvLatHud = 2131296994;
        public static int tvLegendeDelimitees = 2131296995;
        public static int tvLegendeNouvelles = 2131296996;
        public static int tvLegendeSynchro = 2131296997;
        public static int tvLngHud = 2131296998;
        public static int tvLocalite = 2131296999;
        public static int tvMajStatus = 2131297000;
        public static int tvMotivation = 2131297001;
        public static int tvNbBenef = 2131297002;
        public static int tvNbParcelles = 2131297003;
        public static int tvNbPoints = 2131297004;
        public static int tvNbSynchro = 2131297005;
        public static int tvNetworkHud = 2131297006;
        public static int tvNom = 2131297007;
        public static int tvNomEnqueteur = 2131297008;
        public static int tvNomSousPref = 2131297009;
        public static int tvNotifDesc = 2131297010;
        public static int tvNotifSousTitre = 2131297011;
        public static int tvNotifTitre = 2131297012;
        public static int tvParcelle = 2131297013;
        public static int tvParcelleId = 2131297014;
        public static int tvPasValue = 2131297015;
        public static int tvPctSousPref = 2131297016;
        public static int tvPerBenef = 2131297017;
        public static int tvPerParcelles = 2131297018;
        public static int tvPeriodeLabel = 2131297019;
        public static int tvPhotoParcelleEtat = 2131297020;
        public static int tvPinLabel = 2131297021;
        public static int tvPoints = 2131297022;
        public static int tvPrecisionHud = 2131297023;
        public static int tvPrecisionValue = 2131297024;
        public static int tvProgressLabel = 2131297025;
        public static int tvProgressPct = 2131297026;
        public static int tvPtsHud = 2131297027;
        public static int tvReseauStatus = 2131297028;
        public static int tvRestaurerStatus = 2131297029;
        public static int tvResumePerimetre = 2131297030;
        public static int tvResumeSuperficie = 2131297031;
        public static int tvSatelliteHud = 2131297032;
        public static int tvSauvegardeStatus = 2131297033;
        public static int tvSheetSubtitle = 2131297034;
        public static int tvStatsCulturesEmpty = 2131297035;
        public static int tvStatsDelim = 2131297036;
        public static int tvStatus = 2131297037;
        public static int tvStatut = 2131297038;
        public static int tvStatutSousPref = 2131297039;
        public static int tvStepSubtitleForgot = 2131297040;
        public static int tvStepTitle = 2131297041;
        public static int tvStepTitleForgot = 2131297042;
        public static int tvSupHud = 2131297043;
        public static int tvSupTotale = 2131297044;
        public static int tvSyncAttente = 2131297045;
        public static int tvSyncChip = 2131297046;
        public static int tvSyncEtat = 2131297047;
        public static int tvSynchro = 2131297048;
        public static int tvTabA = 2131297049;
        public static int tvTabD = 2131297050;
        public static int tvTabX = 2131297051;
        public static int tvTotal = 2131297052;
        public static int tvVersionFooter = 2131297053;
        public static int txtContactMenage = 2131297054;
        public static int txtMenageName = 2131297055;
        public static int txtPerimetre = 2131297056;
        public static int txtSuperficie = 2131297057;
        public static int txtSuperficieDeclaree = 2131297058;
        public static int txtSuperficieHectar = 2131297059;

        private id() {
        }
    }

    public static final class integer {
        public static int culture_columns = 2131361799;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_change_pin = 2131492892;
        public static int activity_forgot_pin = 2131492893;
        public static int activity_login = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_map = 2131492896;
        public static int activity_splash = 2131492897;
        public static int bottom_sheet_setting = 2131492899;
        public static int bottomsheet_filtre = 2131492900;
        public static int bottomsheet_notifications = 2131492901;
        public static int bottomsheet_photo_requise = 2131492902;
        public static int dialog_photo_fullscreen = 2131492919;
        public static int fragment_beneficiaires = 2131492921;
        public static int fragment_carte = 2131492922;
        public static int fragment_daily_summary = 2131492923;
        public static int fragment_dashboard = 2131492924;
        public static int fragment_historique = 2131492925;
        public static int fragment_map = 2131492926;
        public static int fragment_settings = 2131492927;
        public static int item_alerte = 2131492928;
        public static int item_beneficiaire = 2131492929;
        public static int item_culture_card = 2131492930;
        public static int item_historique = 2131492931;
        public static int item_notification = 2131492932;
        public static int item_souspref_stat = 2131492933;
        public static int map_details_bottomsheet = 2131492939;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;
        public static int toolbar_menu = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;

        private navigation() {
        }
    }

    public static final class string {
        public static int app_name = 2131886110;

        private string() {
        }
    }

    public static final class style {
        public static int Animation_Puasa_Activity = 2131951627;
        public static int ShapeAppearanceOverlay_Puasa_BottomSheet = 2131952020;
        public static int ShapeAppearanceOverlay_Puasa_BottomSheet_Notif = 2131952021;
        public static int TextAppearance_Puasa_NavActive = 2131952139;
        public static int TextAppearance_Puasa_NavInactive = 2131952140;
        public static int ThemeOverlay_Puasa_BottomSheetDialog = 2131952362;
        public static int ThemeOverlay_Puasa_BottomSheetDialog_Notif = 2131952363;
        public static int Theme_Puasa = 2131952246;
        public static int Theme_Puasa_Splash = 2131952247;
        public static int Widget_Puasa_BottomSheet = 2131952740;
        public static int Widget_Puasa_BottomSheet_Notif = 2131952741;

        private style() {
        }
    }

    public static final class xml {
        public static int file_provider_paths = 2132082688;
        public static int network_security_config = 2132082689;

        private xml() {
        }
    }

    private R() {
    }
}
