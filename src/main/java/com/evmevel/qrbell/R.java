package com.evmevel.qrbell;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int language_codes = 2130903040;

    public static int language_names = 2130903041;
  }

  public static final class color {
    private color() {}

    public static int background = 2131099677;

    public static int bottom_nav_bg = 2131099682;

    public static int bottom_nav_selected = 2131099683;

    public static int bottom_nav_unselected = 2131099684;

    public static int divider = 2131099752;

    public static int icon_active = 2131099759;

    public static int icon_amber = 2131099760;

    public static int icon_circle_amber_bg = 2131099761;

    public static int icon_circle_blue_bg = 2131099762;

    public static int icon_circle_green_bg = 2131099763;

    public static int icon_circle_primary_bg = 2131099764;

    public static int icon_circle_purple_bg = 2131099765;

    public static int icon_circle_red_bg = 2131099766;

    public static int icon_inactive = 2131099767;

    public static int light_black = 2131099768;

    public static int primary = 2131100596;

    public static int primary_dark = 2131100597;

    public static int primary_light = 2131100600;

    public static int secondary = 2131100609;

    public static int secondary_dark = 2131100610;

    public static int secondary_light = 2131100611;

    public static int shadow = 2131100616;

    public static int status_active = 2131100617;

    public static int status_answered = 2131100618;

    public static int status_declined = 2131100619;

    public static int status_missed = 2131100620;

    public static int surface = 2131100621;

    public static int text_hint = 2131100628;

    public static int text_primary = 2131100629;

    public static int text_secondary = 2131100630;

    public static int toggle_thumb = 2131100631;

    public static int toggle_track = 2131100632;

    public static int white = 2131100635;
  }

  public static final class dimen {
    private dimen() {}

    public static int avatar_size = 2131165266;

    public static int banner_height = 2131165267;

    public static int bottom_nav_height = 2131165268;

    public static int corner_radius_circle = 2131165280;

    public static int corner_radius_large = 2131165281;

    public static int corner_radius_medium = 2131165282;

    public static int corner_radius_small = 2131165283;

    public static int corner_radius_xsmall = 2131165284;

    public static int elevation_high = 2131165338;

    public static int elevation_low = 2131165339;

    public static int elevation_medium = 2131165340;

    public static int fab_margin = 2131165341;

    public static int icon_size_large = 2131165352;

    public static int icon_size_medium = 2131165353;

    public static int icon_size_small = 2131165354;

    public static int spacing_large = 2131166222;

    public static int spacing_medium = 2131166223;

    public static int spacing_small = 2131166224;

    public static int spacing_xlarge = 2131166225;

    public static int spacing_xsmall = 2131166226;

    public static int spacing_xxsmall = 2131166227;

    public static int status_indicator_size = 2131166228;

    public static int text_large = 2131166229;

    public static int text_medium = 2131166230;

    public static int text_normal = 2131166231;

    public static int text_small = 2131166232;

    public static int text_xlarge = 2131166233;

    public static int text_xsmall = 2131166234;

    public static int toggle_height = 2131166235;

    public static int toggle_width = 2131166236;

    public static int toolbar_elevation = 2131166237;
  }

  public static final class drawable {
    private drawable() {}

    public static int badge_answered = 2131230842;

    public static int badge_declined = 2131230843;

    public static int badge_missed = 2131230844;

    public static int baseline_account_circle_24 = 2131230845;

    public static int baseline_call_missed_outgoing_24 = 2131230846;

    public static int baseline_home_24 = 2131230847;

    public static int baseline_info_outline_24 = 2131230848;

    public static int baseline_notifications_24 = 2131230849;

    public static int baseline_settings_24 = 2131230850;

    public static int bg_accept_circle = 2131230851;

    public static int bg_action_button = 2131230852;

    public static int bg_action_button_accent = 2131230853;

    public static int bg_ads_banner = 2131230854;

    public static int bg_avatar_ring = 2131230855;

    public static int bg_banner = 2131230856;

    public static int bg_bottom_nav = 2131230857;

    public static int bg_button_outline = 2131230858;

    public static int bg_button_outline_danger = 2131230859;

    public static int bg_button_outline_ripple = 2131230860;

    public static int bg_button_primary = 2131230861;

    public static int bg_call_controls_gradient = 2131230862;

    public static int bg_call_mode_badge = 2131230863;

    public static int bg_card = 2131230864;

    public static int bg_card_top_rounded = 2131230865;

    public static int bg_chip_primary = 2131230866;

    public static int bg_circle = 2131230867;

    public static int bg_control_circle = 2131230868;

    public static int bg_dashed_line = 2131230869;

    public static int bg_decline_circle = 2131230870;

    public static int bg_dot_active = 2131230871;

    public static int bg_dot_inactive = 2131230872;

    public static int bg_edit_profile_btn = 2131230873;

    public static int bg_frosted_glass = 2131230874;

    public static int bg_icon_circle = 2131230875;

    public static int bg_icon_circle_amber = 2131230876;

    public static int bg_icon_circle_blue = 2131230877;

    public static int bg_icon_circle_green = 2131230878;

    public static int bg_icon_circle_primary = 2131230879;

    public static int bg_icon_circle_purple = 2131230880;

    public static int bg_icon_circle_red = 2131230881;

    public static int bg_incoming_avatar = 2131230882;

    public static int bg_input_field_selector = 2131230883;

    public static int bg_input_rounded = 2131230884;

    public static int bg_input_rounded_focused = 2131230885;

    public static int bg_light_outline = 2131230886;

    public static int bg_list_item = 2131230887;

    public static int bg_local_video_pip = 2131230888;

    public static int bg_logout_btn = 2131230889;

    public static int bg_nav_avatar = 2131230890;

    public static int bg_nav_header = 2131230891;

    public static int bg_onboarding_btn = 2131230892;

    public static int bg_onboarding_circle = 2131230893;

    public static int bg_onboarding_ring = 2131230894;

    public static int bg_otp_box = 2131230895;

    public static int bg_plan_badge = 2131230896;

    public static int bg_profile_header = 2131230897;

    public static int bg_qr_area = 2131230898;

    public static int bg_qr_card = 2131230899;

    public static int bg_quick_action = 2131230900;

    public static int bg_scan_badge = 2131230901;

    public static int bg_scrim_gradient = 2131230902;

    public static int bg_setting_item = 2131230903;

    public static int bg_smart_reply_strip = 2131230904;

    public static int bg_status_active = 2131230905;

    public static int bg_status_card = 2131230906;

    public static int bg_status_dot = 2131230907;

    public static int bg_status_hero_amber = 2131230908;

    public static int bg_status_hero_green = 2131230909;

    public static int bg_status_hero_red = 2131230910;

    public static int bg_sticker = 2131230911;

    public static int bg_sticker_footer = 2131230912;

    public static int bg_sticker_header = 2131230913;

    public static int bg_sticker_shadow = 2131230914;

    public static int bg_tip_card = 2131230915;

    public static int bg_tpl2_gradient = 2131230916;

    public static int bottom_nav_selector = 2131230917;

    public static int circle_gold = 2131230926;

    public static int circle_green = 2131230927;

    public static int circle_white = 2131230928;

    public static int gradient_toolbar = 2131230955;

    public static int ic_add = 2131230956;

    public static int ic_arrow_back = 2131230957;

    public static int ic_arrow_drop_down = 2131230959;

    public static int ic_article = 2131230960;

    public static int ic_bell = 2131230961;

    public static int ic_block = 2131230962;

    public static int ic_call = 2131230963;

    public static int ic_call_end = 2131230970;

    public static int ic_credit_card = 2131230973;

    public static int ic_delete = 2131230974;

    public static int ic_dnd = 2131230975;

    public static int ic_doorbell_ring = 2131230976;

    public static int ic_download = 2131230977;

    public static int ic_edit_pen = 2131230978;

    public static int ic_email = 2131230979;

    public static int ic_family = 2131230982;

    public static int ic_google = 2131230983;

    public static int ic_help_faq = 2131230984;

    public static int ic_language = 2131230986;

    public static int ic_launcher_background = 2131230987;

    public static int ic_launcher_fg = 2131230988;

    public static int ic_launcher_foreground = 2131230989;

    public static int ic_local_shipping = 2131230990;

    public static int ic_location = 2131230991;

    public static int ic_lock = 2131230992;

    public static int ic_logout = 2131230993;

    public static int ic_menu = 2131230997;

    public static int ic_mic = 2131230998;

    public static int ic_notifications_settings = 2131231004;

    public static int ic_person = 2131231005;

    public static int ic_phone = 2131231006;

    public static int ic_phone_change = 2131231007;

    public static int ic_qr_placeholder = 2131231008;

    public static int ic_qrbell_logo = 2131231009;

    public static int ic_refresh = 2131231010;

    public static int ic_scissors = 2131231011;

    public static int ic_screw_tpl2 = 2131231012;

    public static int ic_screw_tpl3 = 2131231013;

    public static int ic_share = 2131231015;

    public static int ic_share_2 = 2131231016;

    public static int ic_share_app = 2131231017;

    public static int ic_shield = 2131231018;

    public static int ic_smart_reply = 2131231019;

    public static int ic_star_rate = 2131231020;

    public static int ic_sticker = 2131231021;

    public static int ic_swap_horiz = 2131231022;

    public static int ic_vibration = 2131231023;

    public static int ic_video = 2131231024;

    public static int ic_video_call = 2131231025;

    public static int ic_videocam = 2131231026;

    public static int ic_visibility = 2131231027;

    public static int ic_visibility_off = 2131231028;

    public static int ic_volume = 2131231029;

    public static int logo = 2131231030;

    public static int outline_ad_24 = 2131231104;

    public static int outline_alarm_24 = 2131231105;

    public static int outline_chevron_right_24 = 2131231106;

    public static int outline_circle_notifications_24 = 2131231107;

    public static int outline_contact_support_24 = 2131231108;

    public static int outline_dashboard_24 = 2131231109;
  }

  public static final class id {
    private id() {}

    public static int acceptPulseRing = 2131296271;

    public static int activityTab = 2131296326;

    public static int allowModeSwitchToggle = 2131296336;

    public static int appBarLayout = 2131296342;

    public static int audioSwitch = 2131296346;

    public static int availabilitySwitch = 2131296354;

    public static int bottomNav = 2131296363;

    public static int bottomNavContainer = 2131296364;

    public static int btnAbout = 2131296369;

    public static int btnAccept = 2131296370;

    public static int btnAddQr = 2131296371;

    public static int btnAddQrEmpty = 2131296372;

    public static int btnAddReply = 2131296373;

    public static int btnBack = 2131296374;

    public static int btnBlockVisitor = 2131296375;

    public static int btnCamera = 2131296376;

    public static int btnCancel = 2131296377;

    public static int btnContactEmail = 2131296378;

    public static int btnContactWhatsApp = 2131296379;

    public static int btnContinue = 2131296380;

    public static int btnContinueProfile = 2131296381;

    public static int btnDecline = 2131296382;

    public static int btnDelete = 2131296383;

    public static int btnDownload = 2131296384;

    public static int btnDownloadQr = 2131296385;

    public static int btnEdit = 2131296386;

    public static int btnEditProfile = 2131296387;

    public static int btnEmail = 2131296388;

    public static int btnEndCall = 2131296389;

    public static int btnErrorDismiss = 2131296390;

    public static int btnGenerateQr = 2131296391;

    public static int btnGoogleSignIn = 2131296392;

    public static int btnHelp = 2131296393;

    public static int btnLanguage = 2131296394;

    public static int btnLicenses = 2131296395;

    public static int btnLogin = 2131296396;

    public static int btnLoginProgress = 2131296397;

    public static int btnMute = 2131296398;

    public static int btnNext = 2131296399;

    public static int btnOrderStickerHome = 2131296400;

    public static int btnPlan = 2131296401;

    public static int btnPrivacy = 2131296402;

    public static int btnRateUs = 2131296403;

    public static int btnSave = 2131296404;

    public static int btnSeeAll = 2131296405;

    public static int btnSend = 2131296406;

    public static int btnSendReset = 2131296407;

    public static int btnSettings = 2131296408;

    public static int btnShare = 2131296409;

    public static int btnShareApp = 2131296410;

    public static int btnShareQr = 2131296411;

    public static int btnShareQrHome = 2131296412;

    public static int btnSkip = 2131296413;

    public static int btnSpeaker = 2131296414;

    public static int btnStickerDownload = 2131296415;

    public static int btnStickerShare = 2131296416;

    public static int btnSubmitTicket = 2131296417;

    public static int btnTerms = 2131296418;

    public static int btnUnblock = 2131296419;

    public static int btnUpgrade = 2131296420;

    public static int btnVerify = 2131296421;

    public static int btnViewQr = 2131296422;

    public static int btnViewTickets = 2131296423;

    public static int btnWhatsApp = 2131296424;

    public static int callModeBadge = 2131296427;

    public static int cardFamilyMembers = 2131296429;

    public static int cardMissed = 2131296430;

    public static int cardSmartReplyPrompt = 2131296431;

    public static int cardVisitors = 2131296432;

    public static int chipAll = 2131296443;

    public static int chipBackDoor = 2131296444;

    public static int chipFrontDoor = 2131296445;

    public static int chipGarage = 2131296446;

    public static int chipGroup = 2131296447;

    public static int chipGroupStatus = 2131296448;

    public static int chipGroupTemplates = 2131296449;

    public static int chipHorizontal = 2131296450;

    public static int chipInProgress = 2131296451;

    public static int chipMainGate = 2131296452;

    public static int chipMissed = 2131296453;

    public static int chipOffice = 2131296454;

    public static int chipOpen = 2131296455;

    public static int chipParking = 2131296456;

    public static int chipResolved = 2131296457;

    public static int chipT1 = 2131296458;

    public static int chipT2 = 2131296459;

    public static int chipT3 = 2131296460;

    public static int chipToday = 2131296461;

    public static int chipVertical = 2131296462;

    public static int chipWeek = 2131296463;

    public static int decorRing = 2131296493;

    public static int defaultVideoSwitch = 2131296495;

    public static int dividerDuration = 2131296513;

    public static int dotsContainer = 2131296514;

    public static int drawer_layout = 2131296523;

    public static int emptyState = 2131296534;

    public static int etAutoReplyMsg = 2131296542;

    public static int etEmail = 2131296543;

    public static int etFullName = 2131296544;

    public static int etLabel = 2131296545;

    public static int etLocationName = 2131296546;

    public static int etMobileNumber = 2131296547;

    public static int etName = 2131296548;

    public static int etNewReply = 2131296549;

    public static int etNotes = 2131296550;

    public static int etPassword = 2131296551;

    public static int etRelation = 2131296552;

    public static int etReply = 2131296553;

    public static int etTicketMessage = 2131296554;

    public static int etTicketSubject = 2131296555;

    public static int fabAddMember = 2131296559;

    public static int faqContainer = 2131296561;

    public static int faqDivider = 2131296562;

    public static int faqHeader = 2131296563;

    public static int featuresContainer = 2131296564;

    public static int fragment_container = 2131296578;

    public static int homeTab = 2131296597;

    public static int icon = 2131296600;

    public static int iconCard = 2131296601;

    public static int illustrationBg = 2131296607;

    public static int indicator = 2131296612;

    public static int ivAvatar = 2131296619;

    public static int ivBackground = 2131296620;

    public static int ivCallModeIcon = 2131296621;

    public static int ivCallType = 2131296622;

    public static int ivCallTypeIcon = 2131296623;

    public static int ivChevron = 2131296624;

    public static int ivIcon = 2131296625;

    public static int ivIconBg = 2131296626;

    public static int ivMenu = 2131296627;

    public static int ivNotification = 2131296628;

    public static int ivPasswordToggle = 2131296629;

    public static int ivQrCode = 2131296630;

    public static int ivQrThumb = 2131296631;

    public static int ivSlideIcon = 2131296632;

    public static int ivStatusCircle = 2131296633;

    public static int ivT1HQr = 2131296634;

    public static int ivT1VQr = 2131296635;

    public static int ivT2HQr = 2131296636;

    public static int ivT2VQr = 2131296637;

    public static int ivT3HQr = 2131296638;

    public static int ivT3VQr = 2131296639;

    public static int ivVisitor = 2131296640;

    public static int label = 2131296643;

    public static int layoutAutoReplyMsg = 2131296646;

    public static int layoutCountryCode = 2131296647;

    public static int layoutEmpty = 2131296648;

    public static int layoutEmptyVisitors = 2131296649;

    public static int layoutError = 2131296650;

    public static int layoutName = 2131296651;

    public static int layoutQrResult = 2131296652;

    public static int layoutReply = 2131296653;

    public static int layoutSuccess = 2131296654;

    public static int llDuration = 2131296664;

    public static int localVideoContainer = 2131296665;

    public static int logoutButton = 2131296666;

    public static int lottieView = 2131296667;

    public static int menu_notifications = 2131296695;

    public static int menu_search = 2131296696;

    public static int myQrTab = 2131296730;

    public static int navItem = 2131296731;

    public static int nav_about = 2131296732;

    public static int nav_activity = 2131296733;

    public static int nav_avatar = 2131296734;

    public static int nav_blocked = 2131296735;

    public static int nav_family = 2131296736;

    public static int nav_feedback = 2131296737;

    public static int nav_help = 2131296738;

    public static int nav_home = 2131296739;

    public static int nav_language = 2131296740;

    public static int nav_notifications = 2131296741;

    public static int nav_plan_name = 2131296742;

    public static int nav_privacy = 2131296743;

    public static int nav_profile = 2131296744;

    public static int nav_qr = 2131296745;

    public static int nav_smart_replies = 2131296746;

    public static int nav_subscription = 2131296747;

    public static int nav_terms = 2131296748;

    public static int nav_tickets = 2131296749;

    public static int nav_user_name = 2131296750;

    public static int nav_user_phone = 2131296751;

    public static int nav_view = 2131296752;

    public static int navigation_activity = 2131296753;

    public static int navigation_home = 2131296763;

    public static int navigation_qr = 2131296765;

    public static int navigation_settings = 2131296766;

    public static int notificationsSwitch = 2131296778;

    public static int otp1 = 2131296798;

    public static int otp2 = 2131296799;

    public static int otp3 = 2131296800;

    public static int otp4 = 2131296801;

    public static int otp5 = 2131296802;

    public static int otp6 = 2131296803;

    public static int parentLayout = 2131296810;

    public static int pill1 = 2131296819;

    public static int pill2 = 2131296820;

    public static int pillRow = 2131296821;

    public static int plansContainer = 2131296823;

    public static int plansProgress = 2131296824;

    public static int profileInfo = 2131296829;

    public static int progressBar = 2131296830;

    public static int progressGoogle = 2131296831;

    public static int pulseRing1 = 2131296834;

    public static int pulseRing2 = 2131296835;

    public static int rbAudio = 2131296838;

    public static int rbVideo = 2131296839;

    public static int remoteCameraOffOverlay = 2131296841;

    public static int remoteVideoContainer = 2131296842;

    public static int rgDefaultMode = 2131296848;

    public static int rowFamilyMembers = 2131296854;

    public static int rvActivity = 2131296856;

    public static int rvBlocked = 2131296857;

    public static int rvFamilyMembers = 2131296858;

    public static int rvMessages = 2131296859;

    public static int rvQrList = 2131296860;

    public static int rvRecentVisitors = 2131296861;

    public static int rvReplies = 2131296862;

    public static int rvTickets = 2131296863;

    public static int settingsTab = 2131296887;

    public static int shareBanner = 2131296888;

    public static int soundSwitch = 2131296904;

    public static int statusDot = 2131296925;

    public static int switchActive = 2131296931;

    public static int switchAllowSwitch = 2131296932;

    public static int switchAudio = 2131296933;

    public static int switchAutoReply = 2131296934;

    public static int switchBell = 2131296935;

    public static int switchDnd = 2131296936;

    public static int switchQrActive = 2131296937;

    public static int switchVideo = 2131296938;

    public static int templateT1H = 2131296955;

    public static int templateT1V = 2131296956;

    public static int templateT2H = 2131296957;

    public static int templateT2V = 2131296958;

    public static int templateT3H = 2131296959;

    public static int templateT3V = 2131296960;

    public static int toolbar = 2131296982;

    public static int tvActiveReply = 2131296998;

    public static int tvActiveReplyHome = 2131296999;

    public static int tvAnswer = 2131297000;

    public static int tvAuthor = 2131297001;

    public static int tvBellStatus = 2131297002;

    public static int tvBlockLabel = 2131297003;

    public static int tvBody = 2131297004;

    public static int tvCallMode = 2131297005;

    public static int tvCallStatus = 2131297006;

    public static int tvCallType = 2131297007;

    public static int tvCallUrl = 2131297008;

    public static int tvCameraLabel = 2131297009;

    public static int tvConnectionStatus = 2131297010;

    public static int tvCountryCode = 2131297011;

    public static int tvCurrentLanguage = 2131297012;

    public static int tvDate = 2131297013;

    public static int tvDetailStatus = 2131297014;

    public static int tvDuration = 2131297015;

    public static int tvError = 2131297016;

    public static int tvErrorMsg = 2131297017;

    public static int tvErrorTitle = 2131297018;

    public static int tvExpiry = 2131297019;

    public static int tvFamilyMembersSub = 2131297020;

    public static int tvFeature = 2131297021;

    public static int tvForgotPassword = 2131297022;

    public static int tvGreeting = 2131297023;

    public static int tvHelperText = 2131297024;

    public static int tvInitial = 2131297025;

    public static int tvIp = 2131297026;

    public static int tvLabel = 2131297027;

    public static int tvMaxQr = 2131297028;

    public static int tvMissedCount = 2131297029;

    public static int tvMissedDelta = 2131297030;

    public static int tvMuteLabel = 2131297031;

    public static int tvName = 2131297032;

    public static int tvNote = 2131297033;

    public static int tvPhone = 2131297034;

    public static int tvPhoneHint = 2131297035;

    public static int tvPlanStatus = 2131297036;

    public static int tvPlansLabel = 2131297037;

    public static int tvQrCount = 2131297038;

    public static int tvQrLabel = 2131297039;

    public static int tvQuestion = 2131297040;

    public static int tvRelation = 2131297041;

    public static int tvReply = 2131297042;

    public static int tvResendOtp = 2131297043;

    public static int tvSlideSubtitle = 2131297044;

    public static int tvSlideTitle = 2131297045;

    public static int tvSpeakerLabel = 2131297046;

    public static int tvStatus = 2131297047;

    public static int tvStatusBadge = 2131297048;

    public static int tvStatusChip = 2131297049;

    public static int tvSubject = 2131297050;

    public static int tvSubtitle = 2131297051;

    public static int tvSuccessMsg = 2131297052;

    public static int tvT1HLabel = 2131297053;

    public static int tvT1VLabel = 2131297054;

    public static int tvT2HLabel = 2131297055;

    public static int tvT2VLabel = 2131297056;

    public static int tvT3HLabel = 2131297057;

    public static int tvT3VLabel = 2131297058;

    public static int tvTicketNumber = 2131297059;

    public static int tvTime = 2131297060;

    public static int tvTimer = 2131297061;

    public static int tvTitle = 2131297062;

    public static int tvToggleMode = 2131297063;

    public static int tvUsePhone = 2131297064;

    public static int tvUserEmail = 2131297065;

    public static int tvUserName = 2131297066;

    public static int tvUserPhone = 2131297067;

    public static int tvVersion = 2131297068;

    public static int tvVisitorCount = 2131297069;

    public static int tvVisitorDelta = 2131297070;

    public static int tvVisitorTime = 2131297071;

    public static int tvVisitorTitle = 2131297072;

    public static int vibrationSwitch = 2131297079;

    public static int videoSwitch = 2131297080;

    public static int viewPager = 2131297081;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about = 2131492892;

    public static int activity_active_call = 2131492893;

    public static int activity_add_edit_family_member = 2131492894;

    public static int activity_blocked_visitors = 2131492895;

    public static int activity_edit_profile = 2131492896;

    public static int activity_email_login = 2131492897;

    public static int activity_family_members = 2131492898;

    public static int activity_forgot_password = 2131492899;

    public static int activity_help_support = 2131492900;

    public static int activity_incoming_call = 2131492901;

    public static int activity_main = 2131492902;

    public static int activity_onboarding = 2131492903;

    public static int activity_otp_verify = 2131492904;

    public static int activity_phone_auth = 2131492905;

    public static int activity_plan_detail = 2131492906;

    public static int activity_profile_setup = 2131492907;

    public static int activity_qr_edit = 2131492908;

    public static int activity_qr_generate = 2131492909;

    public static int activity_smart_replies = 2131492910;

    public static int activity_splash = 2131492911;

    public static int activity_ticket_detail = 2131492912;

    public static int activity_ticket_list = 2131492913;

    public static int activity_visitor_detail = 2131492914;

    public static int dialog_qr_sticker = 2131492931;

    public static int fragment_activity = 2131492932;

    public static int fragment_home = 2131492933;

    public static int fragment_my_qr = 2131492934;

    public static int fragment_setting = 2131492935;

    public static int item_activity_header = 2131492938;

    public static int item_activity_visitor = 2131492939;

    public static int item_blocked_visitor = 2131492940;

    public static int item_bottom_nav = 2131492941;

    public static int item_family_member = 2131492942;

    public static int item_faq = 2131492943;

    public static int item_feature_row = 2131492944;

    public static int item_onboarding_slide = 2131492945;

    public static int item_qr_card = 2131492946;

    public static int item_quick_action = 2131492947;

    public static int item_recent_visitor = 2131492948;

    public static int item_smart_reply = 2131492949;

    public static int item_stat_card = 2131492950;

    public static int item_ticket = 2131492951;

    public static int item_ticket_message = 2131492952;

    public static int nav_header = 2131493006;

    public static int toolbar_home = 2131493017;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_nav_menu = 2131623936;

    public static int main_menu = 2131623937;

    public static int nav_drawer_menu = 2131623938;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;
  }

  public static final class string {
    private string() {}

    public static int about_feature_hardware = 2131886107;

    public static int about_feature_privacy = 2131886108;

    public static int about_feature_setup = 2131886109;

    public static int about_feature_versatile = 2131886110;

    public static int about_made_in_india = 2131886111;

    public static int about_product_of = 2131886112;

    public static int about_section_about = 2131886113;

    public static int about_section_contact = 2131886114;

    public static int about_section_vision = 2131886115;

    public static int about_section_why = 2131886116;

    public static int about_tagline = 2131886117;

    public static int about_title = 2131886118;

    public static int about_version = 2131886119;

    public static int active_call_btn_camera = 2131886120;

    public static int active_call_btn_camera_off = 2131886121;

    public static int active_call_btn_end = 2131886122;

    public static int active_call_btn_end_call = 2131886123;

    public static int active_call_btn_mic = 2131886124;

    public static int active_call_btn_mic_off = 2131886125;

    public static int active_call_btn_mute = 2131886126;

    public static int active_call_btn_speaker = 2131886127;

    public static int active_call_btn_speaker_off = 2131886128;

    public static int active_call_camera_off = 2131886129;

    public static int active_call_camera_off_sub = 2131886130;

    public static int active_call_connected = 2131886131;

    public static int active_call_connecting = 2131886132;

    public static int active_call_notif_body = 2131886133;

    public static int active_call_notif_title = 2131886134;

    public static int active_call_visitor_left = 2131886135;

    public static int activity_empty_sub = 2131886136;

    public static int activity_empty_title = 2131886137;

    public static int activity_no_history = 2131886138;

    public static int activity_no_history_sub = 2131886139;

    public static int activity_status_answered = 2131886140;

    public static int activity_status_declined = 2131886141;

    public static int activity_status_missed = 2131886142;

    public static int activity_title = 2131886143;

    public static int activity_visitor_title = 2131886144;

    public static int app_name = 2131886146;

    public static int blocked_btn_unblock = 2131886148;

    public static int blocked_empty = 2131886149;

    public static int blocked_empty_sub = 2131886150;

    public static int blocked_info = 2131886151;

    public static int blocked_title = 2131886152;

    public static int brand_bell = 2131886158;

    public static int brand_qr = 2131886159;

    public static int btn_back = 2131886160;

    public static int btn_cancel = 2131886161;

    public static int btn_continue = 2131886162;

    public static int btn_logout = 2131886163;

    public static int btn_save = 2131886164;

    public static int btn_verify = 2131886165;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886177;

    public static int default_web_client_id = 2131886196;

    public static int doorbell_content_desc = 2131886197;

    public static int edit_profile_hint_email = 2131886198;

    public static int edit_profile_hint_name = 2131886199;

    public static int edit_profile_subtitle = 2131886200;

    public static int edit_profile_title = 2131886201;

    public static int err_failed_availability = 2131886202;

    public static int err_failed_call_settings = 2131886203;

    public static int err_failed_calls = 2131886204;

    public static int err_failed_dnd = 2131886205;

    public static int err_failed_stats = 2131886206;

    public static int err_no_qr = 2131886207;

    public static int err_qr_load = 2131886208;

    public static int err_share_failed = 2131886209;

    public static int filter_all = 2131886216;

    public static int filter_missed = 2131886217;

    public static int filter_today = 2131886218;

    public static int filter_week = 2131886219;

    public static int forgot_btn_send = 2131886220;

    public static int forgot_hint_email = 2131886221;

    public static int forgot_subtitle = 2131886222;

    public static int forgot_success_msg = 2131886223;

    public static int forgot_success_title = 2131886224;

    public static int forgot_title = 2131886225;

    public static int gcm_defaultSenderId = 2131886226;

    public static int google_api_key = 2131886227;

    public static int google_app_id = 2131886228;

    public static int google_crash_reporting_api_key = 2131886229;

    public static int google_storage_bucket = 2131886230;

    public static int help_btn_email = 2131886231;

    public static int help_btn_view_tickets = 2131886232;

    public static int help_btn_whatsapp = 2131886233;

    public static int help_faq_section_title = 2131886234;

    public static int help_faq_title = 2131886235;

    public static int help_hero_title = 2131886236;

    public static int help_hours_short = 2131886237;

    public static int help_reply_time = 2131886238;

    public static int help_ticket_btn_submit = 2131886239;

    public static int help_ticket_hint_message = 2131886240;

    public static int help_ticket_hint_msg = 2131886241;

    public static int help_ticket_hint_subject = 2131886242;

    public static int help_ticket_title = 2131886243;

    public static int help_title = 2131886244;

    public static int home_active_reply = 2131886246;

    public static int home_bell_active = 2131886247;

    public static int home_bell_dnd = 2131886248;

    public static int home_btn_order = 2131886249;

    public static int home_btn_share_qr = 2131886250;

    public static int home_btn_view_qr = 2131886251;

    public static int home_dnd_on = 2131886252;

    public static int home_label_dnd = 2131886253;

    public static int home_missed_calls = 2131886254;

    public static int home_no_reply_set = 2131886255;

    public static int home_no_visitors = 2131886256;

    public static int home_no_visitors_sub = 2131886257;

    public static int home_quick_actions = 2131886258;

    public static int home_recent_visitors = 2131886259;

    public static int home_see_all = 2131886260;

    public static int home_share_banner_btn = 2131886261;

    public static int home_share_banner_subtitle = 2131886262;

    public static int home_share_banner_title = 2131886263;

    public static int home_smart_reply_tap = 2131886264;

    public static int home_smart_reply_title = 2131886265;

    public static int home_status_connected = 2131886266;

    public static int home_status_dnd = 2131886267;

    public static int home_status_dnd_active = 2131886268;

    public static int home_visitors_today = 2131886269;

    public static int incoming_call_answer = 2131886271;

    public static int incoming_call_decline = 2131886272;

    public static int incoming_call_title = 2131886273;

    public static int label_or = 2131886275;

    public static int language_picker_title = 2131886276;

    public static int loading = 2131886277;

    public static int login_btn_sign_in = 2131886278;

    public static int login_forgot_password = 2131886279;

    public static int login_hint_email = 2131886280;

    public static int login_hint_name = 2131886281;

    public static int login_hint_password = 2131886282;

    public static int login_subtitle = 2131886283;

    public static int login_title = 2131886284;

    public static int login_use_phone = 2131886285;

    public static int logo_content_desc = 2131886286;

    public static int my_qr_btn_create = 2131886392;

    public static int my_qr_btn_delete = 2131886393;

    public static int my_qr_btn_download = 2131886394;

    public static int my_qr_btn_generate = 2131886395;

    public static int my_qr_btn_new = 2131886396;

    public static int my_qr_btn_order = 2131886397;

    public static int my_qr_btn_share = 2131886398;

    public static int my_qr_create_dialog_title = 2131886399;

    public static int my_qr_create_hint = 2131886400;

    public static int my_qr_no_qr = 2131886401;

    public static int my_qr_no_qr_sub = 2131886402;

    public static int my_qr_sticker_preview = 2131886403;

    public static int my_qr_subtitle = 2131886404;

    public static int my_qr_tip = 2131886405;

    public static int my_qr_title = 2131886406;

    public static int nav_activity = 2131886407;

    public static int nav_contact_support = 2131886408;

    public static int nav_home = 2131886409;

    public static int nav_language = 2131886410;

    public static int nav_section_bell_settings = 2131886413;

    public static int nav_section_support_legal = 2131886414;

    public static int nav_terms_of_service = 2131886415;

    public static int order_sticker_soon = 2131886416;

    public static int otp_resend = 2131886417;

    public static int otp_subtitle = 2131886418;

    public static int otp_title = 2131886419;

    public static int phone_auth_hint = 2131886425;

    public static int phone_auth_otp_note = 2131886426;

    public static int phone_auth_pick_code = 2131886427;

    public static int phone_auth_title = 2131886428;

    public static int plan_btn_upgrade = 2131886429;

    public static int plan_label_available = 2131886430;

    public static int plan_label_features = 2131886431;

    public static int plan_label_max_qr = 2131886432;

    public static int plan_label_status = 2131886433;

    public static int plan_label_valid_until = 2131886434;

    public static int plan_subscription_details = 2131886435;

    public static int plan_subtitle = 2131886436;

    public static int plan_title = 2131886437;

    public static int plan_toolbar_title = 2131886438;

    public static int profile_setup_consent = 2131886439;

    public static int profile_setup_hint_email = 2131886440;

    public static int profile_setup_hint_location = 2131886441;

    public static int profile_setup_hint_name = 2131886442;

    public static int profile_setup_subtitle = 2131886443;

    public static int profile_setup_title = 2131886444;

    public static int project_id = 2131886445;

    public static int qr_btn_order_sticker = 2131886446;

    public static int qr_generate_btn_download = 2131886447;

    public static int qr_generate_btn_share = 2131886448;

    public static int qr_generate_subtitle = 2131886449;

    public static int qr_generate_title = 2131886450;

    public static int settings_btn_about = 2131886455;

    public static int settings_btn_edit = 2131886456;

    public static int settings_btn_edit_profile = 2131886457;

    public static int settings_btn_help = 2131886458;

    public static int settings_btn_logout = 2131886459;

    public static int settings_btn_plan = 2131886460;

    public static int settings_btn_privacy = 2131886461;

    public static int settings_btn_rate = 2131886462;

    public static int settings_btn_share = 2131886463;

    public static int settings_label_about = 2131886464;

    public static int settings_label_allow_mode_switch = 2131886465;

    public static int settings_label_audio = 2131886466;

    public static int settings_label_availability = 2131886467;

    public static int settings_label_default_video = 2131886468;

    public static int settings_label_help = 2131886469;

    public static int settings_label_language = 2131886470;

    public static int settings_label_notifications = 2131886471;

    public static int settings_label_plan = 2131886472;

    public static int settings_label_privacy = 2131886473;

    public static int settings_label_rate = 2131886474;

    public static int settings_label_share = 2131886475;

    public static int settings_label_sound = 2131886476;

    public static int settings_label_vibration = 2131886477;

    public static int settings_label_video = 2131886478;

    public static int settings_language_current = 2131886479;

    public static int settings_logout_confirm_msg = 2131886480;

    public static int settings_logout_confirm_title = 2131886481;

    public static int settings_powered_by = 2131886482;

    public static int settings_section_account = 2131886483;

    public static int settings_section_call = 2131886484;

    public static int settings_section_general = 2131886485;

    public static int settings_section_language = 2131886486;

    public static int settings_section_notifications = 2131886487;

    public static int settings_section_spread = 2131886488;

    public static int settings_share_chooser = 2131886489;

    public static int settings_share_text = 2131886490;

    public static int settings_sub_about = 2131886491;

    public static int settings_sub_allow_mode_switch = 2131886492;

    public static int settings_sub_audio = 2131886493;

    public static int settings_sub_availability = 2131886494;

    public static int settings_sub_default_video = 2131886495;

    public static int settings_sub_help = 2131886496;

    public static int settings_sub_notifications = 2131886497;

    public static int settings_sub_plan = 2131886498;

    public static int settings_sub_privacy = 2131886499;

    public static int settings_sub_rate = 2131886500;

    public static int settings_sub_share = 2131886501;

    public static int settings_sub_sound = 2131886502;

    public static int settings_sub_vibration = 2131886503;

    public static int settings_sub_video = 2131886504;

    public static int share_qr_chooser = 2131886505;

    public static int share_qr_text = 2131886506;

    public static int smart_replies_active = 2131886509;

    public static int smart_replies_auto_reply_label = 2131886510;

    public static int smart_replies_hint_add = 2131886511;

    public static int smart_replies_info = 2131886512;

    public static int smart_replies_none_active = 2131886513;

    public static int smart_replies_subtitle = 2131886514;

    public static int smart_replies_tap_hint = 2131886515;

    public static int smart_replies_title = 2131886516;

    public static int splash_tagline = 2131886517;

    public static int status_answered = 2131886518;

    public static int status_declined = 2131886520;

    public static int status_missed = 2131886521;

    public static int ticket_btn_reply = 2131886522;

    public static int ticket_detail_title = 2131886523;

    public static int ticket_empty = 2131886524;

    public static int ticket_empty_sub = 2131886525;

    public static int ticket_hint_reply = 2131886526;

    public static int ticket_list_title = 2131886527;

    public static int ticket_status_in_progress = 2131886528;

    public static int ticket_status_open = 2131886529;

    public static int ticket_status_resolved = 2131886530;

    public static int visitor_btn_block = 2131886531;

    public static int visitor_detail_call_status = 2131886532;

    public static int visitor_detail_duration = 2131886533;

    public static int visitor_detail_qr_label = 2131886534;

    public static int visitor_detail_time = 2131886535;

    public static int visitor_detail_title = 2131886536;

    public static int visitor_hint_notes = 2131886537;

    public static int visitor_label_date = 2131886538;

    public static int visitor_label_duration = 2131886539;

    public static int visitor_label_notes = 2131886540;

    public static int visitor_label_time = 2131886541;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_QRBell = 2131951735;

    public static int OtpBox = 2131951936;

    public static int Theme_QRBell = 2131952314;

    public static int Theme_QRBell_DarkCall = 2131952315;

    public static int Theme_QRBell_NoActionBar = 2131952316;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    public static int file_provider_paths = 2132082690;

    public static int locale_config = 2132082691;

    public static int network_security_config = 2132082696;
  }
}
