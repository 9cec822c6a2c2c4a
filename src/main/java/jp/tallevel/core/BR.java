/*
 * Gives each data binding variable name a fixed integer id, which binding classes compare in
 * setVariable and pass to notifyPropertyChanged; for example, restore is 35 and page is 29.
 */
package jp.tallevel.core;

/**
 * Names are in alphabetical order and numbered consecutively from 1. As static final int
 * constants, their values are inlined into the classes that use them, so a changed value takes
 * effect there only after those classes are recompiled.
 */
public class BR {
  /**
   * 0 is the id the data binding library uses for a change notification that covers every
   * property.
   */
  public static final int _all = 0;
  public static final int account = 1;
  public static final int banner = 2;
  public static final int bottomPadding = 3;
  public static final int brand = 4;
  public static final int brandSetting = 5;
  public static final int button_label = 6;
  public static final int codePin = 7;
  public static final int confirmation = 8;
  public static final int coordinate = 9;
  public static final int coordinates = 10;
  public static final int count = 11;
  public static final int coupon = 12;
  public static final int couponSetting = 13;
  public static final int filterType = 14;
  public static final int handler = 15;
  public static final int history = 16;
  public static final int information = 17;
  public static final int isCancelEnabled = 18;
  public static final int item = 19;
  public static final int itemCategory = 20;
  public static final int label = 21;
  public static final int listener = 22;
  public static final int member = 23;
  public static final int membersCard = 24;
  public static final int messageValue = 25;
  public static final int model = 26;
  public static final int news = 27;
  public static final int notZero = 28;
  public static final int page = 29;
  public static final int param = 30;
  public static final int point = 31;
  public static final int popup = 32;
  public static final int prefectureChoice = 33;
  public static final int profile = 34;
  public static final int restore = 35;
  public static final int sectionHeader = 36;
  public static final int sns = 37;
  public static final int spec = 38;
  public static final int staff = 39;
  public static final int staffDetail = 40;
  public static final int stamp = 41;
  public static final int stampcard = 42;
  public static final int store = 43;
  public static final int storeLocation = 44;
  public static final int storePrefecture = 45;
  public static final int tag = 46;
  public static final int usage = 47;
  public static final int version = 48;
  public static final int viewee = 49;
}
