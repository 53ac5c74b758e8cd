package com.selvaVik.uCube;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int rotate = 0x7f010022;

    private anim() {
    }
  }

  public static final class color {
    public static final int colorLightBlue = 0x7f060067;

    public static final int colorPrimary = 0x7f060068;

    public static final int colorPrimaryDark = 0x7f06006a;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_spinner = 0x7f0800f9;

    public static final int rounded_bottom_light = 0x7f080172;

    public static final int rounded_button_dark = 0x7f080173;

    public static final int rounded_top_dark = 0x7f080174;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int keystore = 0x7f0f0000;

    public static final int ucube_strings = 0x7f0f0001;

    private raw() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f100021;

    private string() {
    }
  }
}
