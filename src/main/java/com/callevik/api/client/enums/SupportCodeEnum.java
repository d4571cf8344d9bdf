/*
 * Lists the regex metacharacters the parser recognizes, each holding its character, with static
 * lookups that test a character against the whole set or against the single-character quantifiers
 * only.
 */
package com.callevik.api.client.enums;

/**
 * 正则中支持解析的特殊字符
 */
public enum SupportCodeEnum {

    CODELEFT('['),

    CODERIGHT(']'),

    CODESLEFT('('),

    CODESRIGHT(')'),

    NO('^'),

    CNTLEFT('{'),

    CNTRIGHT('}'),

    ONEMORE('+'),

    ZEROMORE('*'),

    ZEROONE('?');

    public final char code;

    SupportCodeEnum(char code) {
        this.code = code;
    }

    /**
     * 是否为单字符的数量符 + * ?
     */
    public static boolean specialCnt(char c) {
        return c == ONEMORE.code || c == ZEROMORE.code || c == ZEROONE.code;
    }

    /**
     * 是否为支持的特殊字符
     */
    public static boolean matches(char c) {
        // Linear scan over all ten constants; any unlisted character, including letters and
        // backslash, returns false.
        for (SupportCodeEnum value : values()) {
            if (value.code == c) {
                return true;
            }
        }
        return false;
    }
}
