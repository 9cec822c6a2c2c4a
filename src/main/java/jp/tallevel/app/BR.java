package jp.tallevel.app;

/**
 * A data binding holder class.
 * <br>
 * List of variables:
 * <ol>
 * <li>_all: all values</li>
 * <li>account</li>
 * <li>banner</li>
 * <li>bottomPadding</li>
 * <li>brand</li>
 * <li>brandSetting</li>
 * <li>button_label</li>
 * <li>codePin</li>
 * <li>confirmation</li>
 * <li>coordinate</li>
 * <li>coordinates</li>
 * <li>count</li>
 * <li>coupon</li>
 * <li>couponSetting</li>
 * <li>filterType</li>
 * <li>handler</li>
 * <li>history</li>
 * <li>information</li>
 * <li>isCancelEnabled</li>
 * <li>item</li>
 * <li>itemCategory</li>
 * <li>label</li>
 * <li>listener</li>
 * <li>member</li>
 * <li>membersCard</li>
 * <li>messageValue</li>
 * <li>model</li>
 * <li>news</li>
 * <li>notZero</li>
 * <li>page</li>
 * <li>param</li>
 * <li>point</li>
 * <li>popup</li>
 * <li>prefectureChoice</li>
 * <li>profile</li>
 * <li>restore</li>
 * <li>sectionHeader</li>
 * <li>sns</li>
 * <li>spec</li>
 * <li>staff</li>
 * <li>staffDetail</li>
 * <li>stamp</li>
 * <li>stampcard</li>
 * <li>store</li>
 * <li>storeLocation</li>
 * <li>storePrefecture</li>
 * <li>tag</li>
 * <li>usage</li>
 * <li>version</li>
 * <li>viewee</li>
 * </ol>
 * 
 */
public class BR {
    /**
     * Index 0 is reserved for "all values": a change notified with _all refreshes every binding on
     * the observable rather than one property.
     */
    public static final int _all = 0;
    /**
     * The ids from here on run in alphabetical order of the variable names, one apart, starting at
     * 1. Adding or renaming a variable shifts every later id, so code elsewhere must refer to the
     * named constant and never store or compare the raw number.
     */
    public static final int account = 1;
    public static final int banner = 2;
    public static final int bottomPadding = 3;
    public static final int brand = 4;
    public static final int brandSetting = 5;
    /**
     * The underscore in button_label is kept as it stands; the field name has to match the
     * variable name exactly, so renaming it changes which binding it refers to.
     */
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
    /**
     * viewee is the highest id at 49, so the table holds 50 entries counting _all.
     */
    public static final int viewee = 49;
}
