package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 2130968719;
    public static final int cardCornerRadius = 2130968720;
    public static final int cardElevation = 2130968721;
    public static final int cardMaxElevation = 2130968723;
    public static final int cardPreventCornerOverlap = 2130968724;
    public static final int cardUseCompatPadding = 2130968725;
    public static final int cardViewStyle = 2130968726;
    public static final int contentPadding = 2130968865;
    public static final int contentPaddingBottom = 2130968866;
    public static final int contentPaddingLeft = 2130968868;
    public static final int contentPaddingRight = 2130968869;
    public static final int contentPaddingTop = 2130968871;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131099723;
    public static final int cardview_light_background = 2131099724;
    public static final int cardview_shadow_end_color = 2131099725;
    public static final int cardview_shadow_start_color = 2131099726;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131166044;
    public static final int cardview_default_elevation = 2131166045;
    public static final int cardview_default_radius = 2131166046;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131951635;
    public static final int CardView = 2131951903;
    public static final int CardView_Dark = 2131951904;
    public static final int CardView_Light = 2131951905;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView;

    public static final int CardView_android_minHeight = 1;

    public static final int CardView_android_minWidth = 0;

    public static final int CardView_cardBackgroundColor = 2;

    public static final int CardView_cardCornerRadius = 3;

    public static final int CardView_cardElevation = 4;

    public static final int CardView_cardMaxElevation = 5;

    public static final int CardView_cardPreventCornerOverlap = 6;

    public static final int CardView_cardUseCompatPadding = 7;

    public static final int CardView_contentPadding = 8;

    public static final int CardView_contentPaddingBottom = 9;

    public static final int CardView_contentPaddingLeft = 10;

    public static final int CardView_contentPaddingRight = 11;

    public static final int CardView_contentPaddingTop = 12;

    static {
      int[] arrayOfInt = new int[13];
      arrayOfInt[0] = 16843071;
      arrayOfInt[1] = 16843072;
      arrayOfInt[2] = 2130968719;
      arrayOfInt[3] = 2130968720;
      arrayOfInt[4] = 2130968721;
      arrayOfInt[5] = 2130968723;
      arrayOfInt[6] = 2130968724;
      arrayOfInt[7] = 2130968725;
      arrayOfInt[8] = 2130968865;
      arrayOfInt[9] = 2130968866;
      CardView = arrayOfInt;
      arrayOfInt[10] = 2130968868;
      arrayOfInt[11] = 2130968869;
      arrayOfInt[12] = 2130968871;
    }

    private styleable() {}
  }
}
