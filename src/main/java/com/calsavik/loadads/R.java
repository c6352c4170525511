package com.calsavik.loadads;

public final class R {
  private R() {}

  public static final class color {
    public static final int ad_bg_color = 2131099676;
    public static final int ad_bg_language_color = 2131099677;
    public static final int ad_bg_stocke_color = 2131099678;
    public static final int ad_description_color = 2131099679;
    public static final int ad_simmer_color = 2131099680;
    public static final int ad_tital_color = 2131099681;
    public static final int bg_ad_button = 2131099688;
    public static final int bg_ad_icon = 2131099689;
    public static final int black = 2131099690;
    public static final int black_bg_guide_screen = 2131099691;
    public static final int c_EDF8FF = 2131099706;
    public static final int c_FCEFEB = 2131099707;
    public static final int ca_4A5464 = 2131099708;
    public static final int ca_969696 = 2131099709;
    public static final int ca_B2C4DF = 2131099710;
    public static final int ca_DCDCDC = 2131099711;
    public static final int ca_DDDDDD = 2131099712;
    public static final int ca_F5F5F5 = 2131099713;
    public static final int ca_black = 2131099714;
    public static final int ca_color_grey = 2131099715;
    public static final int ca_common_black = 2131099716;
    public static final int ca_common_white = 2131099717;
    public static final int ca_d5d5d5 = 2131099718;
    public static final int ca_f5f5f5_handled = 2131099719;
    public static final int ca_gray = 2131099720;
    public static final int ca_white = 2131099721;
    public static final int colorPrimary = 2131099733;
    public static final int colorads = 2131099747;
    public static final int crop_accent_color = 2131099759;
    public static final int filter_ad_bg = 2131099809;
    public static final int gray = 2131099813;
    public static final int subtitle_list_color = 2131100322;
    public static final int toolbarTitleTextColor = 2131100339;
    public static final int windowBackgroundColor = 2131100344;

    private color() {}
  }

  public static final class drawable {
    public static final int ad_background = 2131230805;
    public static final int ads_bg_lib = 2131230809;
    public static final int ads_icon = 2131230810;
    public static final int bg_button1 = 2131230821;
    public static final int bg_card_ads = 2131230822;
    public static final int bg_card_ads_big_without_media_view = 2131230823;
    public static final int bg_card_ads_language = 2131230824;
    public static final int bg_shimmer_ads_button = 2131230834;
    public static final int img_app_ads_1 = 2131230992;
    public static final int rounded_dialog = 2131231053;

    private drawable() {}
  }

  public static final class font {
    public static final int roboto_bold = 2131296256;
    public static final int roboto_medium = 2131296257;
    public static final int roboto_regular = 2131296258;

    private font() {}
  }

  public static final class id {
    public static final int ad_view = 2131361873;
    public static final int adAdvertiser = 2131361866;
    public static final int adAttribute = 2131361867;
    public static final int adDescription = 2131361868;
    public static final int adIcon = 2131361870;
    public static final int adLayout = 2131361871;
    public static final int adTitle = 2131361872;
    public static final int callToAction = 2131361924;
    public static final int linearLayout3 = 2131362220;
    public static final int llMain = 2131362241;
    public static final int mediaView = 2131362273;
    public static final int mediaView1 = 2131362274;
    public static final int textView3 = 2131362502;
    public static final int tv_exit = 2131362561;

    private id() {}
  }

  public static final class layout {
    public static final int bottom_navigation_exit = 2131558442;

    public static final int layout_in_house_ads_medium = 2131558498;

    public static final int layout_native_ads_shimmer_big = 2131558499;

    public static final int layout_native_ads_shimmer_big_without_media_view = 2131558500;

    public static final int layout_native_ads_shimmer_medium_without_media = 2131558501;

    public static final int layout_native_ads_shimmer_small_banner = 2131558502;

    public static final int layout_native_big_ad_mob = 2131558503;

    public static final int layout_native_big_ad_mob_without_media_view = 2131558504;

    public static final int layout_native_medium_ad_without_mediaview = 2131558507;

    public static final int layout_native_small_ad_banner = 2131558508;

    public static final int layout_small_native_ad_mob_with_media_new = 2131558510;

    public static final int layout_small_native_shimmer_ad_mob_with_media_new = 2131558511;

    private layout() {}
  }

  public static final class string {
    public static final int ad = 2131886110;

    public static final int close = 2131886162;

    public static final int install = 2131886234;

    public static final int maximum_flow_rate_2250gph = 2131886297;

    public static final int song_joy = 2131886406;

    public static final int test_ad = 2131886413;

    private string() {}
  }

  public static final class style {
    public static final int AppAdsTheme = 2131951627;

    public static final int CustomBottomSheetStyle = 2131951907;

    public static final int adsAdvertiserTextStyle = 2131952670;

    public static final int adsDescriptionTextStyle = 2131952671;

    public static final int adsIconStyle = 2131952672;

    public static final int adsMediaViewStyle = 2131952673;

    public static final int adsTitleContainerLoutStyle = 2131952674;

    public static final int adsTitleTextStyle = 2131952675;

    public static final int adsTopLoutStyle = 2131952676;

    public static final int exitDialogBottomSheetDialogTheme = 2131952678;

    public static final int progressDialog_style = 2131952679;

    private style() {}
  }
}
