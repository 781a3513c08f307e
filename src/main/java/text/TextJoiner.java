package text;

public final class TextJoiner {

    /**
     * 接收 4 个参数进行拼接。
     * 规则：参数1 + 参数2 + 参数3 + 参数4
     */
    public static void appendAll(StringBuilder sb, int v1, String s2, int v3, String s4) {
        // Ints are appended as decimal text; a null string appends "null".
        sb.append(v1)
                .append(s2)
                .append(v3)
                .append(s4);
    }

}
