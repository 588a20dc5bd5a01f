package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f040075;

    public static final int cardCornerRadius = 0x7f040076;

    public static final int cardElevation = 0x7f040077;

    public static final int cardMaxElevation = 0x7f040079;

    public static final int cardPreventCornerOverlap = 0x7f04007a;

    public static final int cardUseCompatPadding = 0x7f04007b;

    public static final int cardViewStyle = 0x7f04007c;

    public static final int contentPadding = 0x7f0400ce;

    public static final int contentPaddingBottom = 0x7f0400cf;

    public static final int contentPaddingLeft = 0x7f0400d0;

    public static final int contentPaddingRight = 0x7f0400d1;

    public static final int contentPaddingTop = 0x7f0400d2;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f060026;

    public static final int cardview_light_background = 0x7f060027;

    public static final int cardview_shadow_end_color = 0x7f060028;

    public static final int cardview_shadow_start_color = 0x7f060029;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f070052;

    public static final int cardview_default_elevation = 0x7f070053;

    public static final int cardview_default_radius = 0x7f070054;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f120010;

    public static final int CardView = 0x7f1200dc;

    public static final int CardView_Dark = 0x7f1200dd;

    public static final int CardView_Light = 0x7f1200de;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f040075, 0x7f040076,
      0x7f040077, 0x7f040079, 0x7f04007a, 0x7f04007b,
      0x7f0400ce, 0x7f0400cf, 0x7f0400d0, 0x7f0400d1,
      0x7f0400d2
    };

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

    private styleable() {}
  }
}
