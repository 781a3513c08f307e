/*
 * Combines the hash codes of one to six objects, or one to six ints, into a single int with a
 * multiply-by-31 scheme. Each overload starts at 31 and adds the first value. For every further
 * value it multiplies by 31 and adds that value, so the result equals java.util.Arrays.hashCode
 * over the same values in order. Null objects count as 0, arithmetic wraps on int overflow, and
 * order matters.
 */
package app.util2;

public class HashUtils {
    /**
     * A lone null gives 31. Any other object gives 31 plus its hash.
     */
    public static int hashCode(Object object1) {
        int hash = 31;
        int object1Hash = object1 == null ? 0 : object1.hashCode();
        return hash + object1Hash;
    }

    /**
     * Example: objects hashing to 1 and 2 give (31 + 1) * 31 + 2 = 994, while 2 then 1 gives 1024.
     */
    public static int hashCode(Object object1, Object object2) {
        int hash = 31;
        int object1Hash = object1 == null ? 0 : object1.hashCode();
        hash = hash + object1Hash;
        int object2Hash = object2 == null ? 0 : object2.hashCode();
        return hash * 31 + object2Hash;
    }

    /**
     * Each extra argument repeats the same step: multiply the running value by 31, then add the
     * next hash.
     */
    public static int hashCode(Object object1, Object object2, Object object3) {
        int hash = 31;
        int object1Hash = object1 == null ? 0 : object1.hashCode();
        hash = hash + object1Hash;
        int object2Hash = object2 == null ? 0 : object2.hashCode();
        hash = hash * 31 + object2Hash;
        int object3Hash = object3 == null ? 0 : object3.hashCode();
        return hash * 31 + object3Hash;
    }

    public static int hashCode(Object object1, Object object2, Object object3, Object object4) {
        int hash = 31;
        int object1Hash = object1 == null ? 0 : object1.hashCode();
        hash = hash + object1Hash;
        int object2Hash = object2 == null ? 0 : object2.hashCode();
        hash = hash * 31 + object2Hash;
        int object3Hash = object3 == null ? 0 : object3.hashCode();
        hash = hash * 31 + object3Hash;
        int object4Hash = object4 == null ? 0 : object4.hashCode();
        return hash * 31 + object4Hash;
    }

    public static int hashCode(Object object1, Object object2, Object object3,
                               Object object4, Object object5) {
        int hash = 31;
        int object1Hash = object1 == null ? 0 : object1.hashCode();
        hash = hash + object1Hash;
        int object2Hash = object2 == null ? 0 : object2.hashCode();
        hash = hash * 31 + object2Hash;
        int object3Hash = object3 == null ? 0 : object3.hashCode();
        hash = hash * 31 + object3Hash;
        int object4Hash = object4 == null ? 0 : object4.hashCode();
        hash = hash * 31 + object4Hash;
        int object5Hash = object5 == null ? 0 : object5.hashCode();
        return hash * 31 + object5Hash;
    }

    public static int hashCode(Object object1, Object object2, Object object3,
                               Object object4, Object object5, Object object6) {
        int hash = 31;
        int object1Hash = object1 == null ? 0 : object1.hashCode();
        hash = hash + object1Hash;
        int object2Hash = object2 == null ? 0 : object2.hashCode();
        hash = hash * 31 + object2Hash;
        int object3Hash = object3 == null ? 0 : object3.hashCode();
        hash = hash * 31 + object3Hash;
        int object4Hash = object4 == null ? 0 : object4.hashCode();
        hash = hash * 31 + object4Hash;
        int object5Hash = object5 == null ? 0 : object5.hashCode();
        hash = hash * 31 + object5Hash;
        int object6Hash = object6 == null ? 0 : object6.hashCode();
        return hash * 31 + object6Hash;
    }

    /**
     * Matches the Object overload for a boxed Integer, since an Integer hashes to its own value:
     * hashCode(5) and hashCode((Object) 5) both give 36.
     */
    public static int hashCode(int intValue1) {
        int hash = 31;
        return hash + intValue1;
    }

    /**
     * Large values wrap around silently in int arithmetic. The same inputs still give the same
     * result every time.
     */
    public static int hashCode(int intValue1, int intValue2) {
        int hash = 31;
        hash = hash + intValue1;
        return hash * 31 + intValue2;
    }

    public static int hashCode(int intValue1, int intValue2, int intValue3) {
        int hash = 31;
        hash = hash + intValue1;
        hash = hash * 31 + intValue2;
        return hash * 31 + intValue3;
    }

    public static int hashCode(int intValue1, int intValue2, int intValue3, int intValue4) {
        int hash = 31;
        hash = hash + intValue1;
        hash = hash * 31 + intValue2;
        hash = hash * 31 + intValue3;
        return hash * 31 + intValue4;
    }

    public static int hashCode(int intValue1, int intValue2, int intValue3, int intValue4, int intValue5) {
        int hash = 31;
        hash = hash + intValue1;
        hash = hash * 31 + intValue2;
        hash = hash * 31 + intValue3;
        hash = hash * 31 + intValue4;
        return hash * 31 + intValue5;
    }

    /**
     * With six values the first is multiplied by 31 five times, so before wrapping it carries a
     * weight of 31^5 = 28629151.
     */
    public static int hashCode(int intValue1, int intValue2, int intValue3, int intValue4, int intValue5, int intValue6) {
        int hash = 31;
        hash = hash + intValue1;
        hash = hash * 31 + intValue2;
        hash = hash * 31 + intValue3;
        hash = hash * 31 + intValue4;
        hash = hash * 31 + intValue5;

        return hash * 31 + intValue6;
    }

}
