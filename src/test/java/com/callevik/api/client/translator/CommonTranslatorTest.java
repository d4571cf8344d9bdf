/*
 * Checks that translating two regexes through json.ftl gives the same map in each of three modes:
 * in turn, in parallel on a caller-owned executor used twice, or in parallel on the default
 * executor. It also checks processRegex entry by entry, and that a missing or broken template
 * surfaces as BusinessException with a fixed message.
 */
package com.callevik.api.client.translator;

import com.callevik.api.client.config.RegTranslateConfig;
import com.callevik.api.client.exception.BusinessException;
import com.callevik.api.client.exception.ErrorCode;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CommonTranslatorTest {

    private static final List<String> REGEX_LIST = Arrays.asList("[a-z]{3,5}", "\\d{4}");

    /**
     * Expected result keyed by regex; each value is the template's JSON rendering of that regex's
     * entries.
     */
    private static final Map<String, String> EXPECTED = new HashMap<>();

    static {
        EXPECTED.put("[a-z]{3,5}", "[{\"code\":\"a-z\",\"has\":true,\"whole\":false,\"from\":3,\"to\":5}]");
        // \\d expands to 0-9, and a single count {4} gives from 4 with to 0, while {3,5} sets to
        // 5.
        EXPECTED.put("\\d{4}", "[{\"code\":\"0-9\",\"has\":true,\"whole\":false,\"from\":4,\"to\":0}]");
    }

    @Test
    void translatesInTurn() {
        assertEquals(EXPECTED, new CommonTranslator().translate(REGEX_LIST, "json.ftl", new RegTranslateConfig(false)));
    }

    @Test
    void translatesInParallelOnCallersExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        RegTranslateConfig config = new RegTranslateConfig(true, executor);
        assertEquals(EXPECTED, new CommonTranslator().translate(REGEX_LIST, "json.ftl", config));
        // Second call on the same executor would be rejected if translate had shut it down, so
        // shutting it down is left to the test.
        assertEquals(EXPECTED, new CommonTranslator().translate(REGEX_LIST, "json.ftl", config));
        executor.shutdown();
    }

    @Test
    void translatesInParallelOnDefaultExecutor() {
        assertEquals(EXPECTED, new CommonTranslator().translate(REGEX_LIST, "json.ftl", new RegTranslateConfig(true)));
    }

    @Test
    void processRegexParsesEveryBranch() {
        // Worked cases: [^0-9]+ gives has false and to -1; (ab)? gives whole true with 0..1; {3}
        // gives to 0; {3,} gives to -1; * gives 0..-1; \\w expands to a-zA-Z_0-9.
        assertEquals(Arrays.asList("0-9 false false 1 -1", "ab true true 0 1", "a-z true false 3 0", "a-z true false 10 0",
                        "a-z true false 3 -1", "a-z true false 3 5", "xy true false 0 -1", "a-zA-Z_0-9 true false 2 0"),
                entries("[^0-9]+(ab)?[a-z]{3}[a-z]{10}[a-z]{3,}[a-z]{3,5}[xy]*\\w{2}"));
        // Characters inside \\Q...\\E are taken literally, yielding backslash, dot, backslash and
        // pipe entries, each counted once.
        assertEquals(Arrays.asList("\\ true false 1 0", ". true false 1 0", "\\ true false 1 0", "| true false 1 0"),
                entries("\\Q.\\E\\Q|\\E"));
        // Sets and bare letters without a quantifier both default to from 1, to 0.
        assertEquals(Arrays.asList("ab true false 1 0", "c true false 1 0", "de true false 1 0"), entries("[ab]c[de]"));
    }

    @Test
    void failsOnMissingOrBrokenTemplate() {
        BusinessException notFound = assertThrows(BusinessException.class,
                () -> new CommonTranslator().translate(REGEX_LIST, "none.ftl", new RegTranslateConfig(false)));
        assertEquals(ErrorCode.SYSTEM_ERROR, notFound.getErrorCode());
        assertEquals("not found template", notFound.getMessage());
        BusinessException broken = assertThrows(BusinessException.class,
                () -> new CommonTranslator().translate(REGEX_LIST, "broken.ftl", new RegTranslateConfig(false)));
        assertEquals("process template error", broken.getMessage());
        // Parallel mode must rethrow the worker's BusinessException itself, with the same message.
        BusinessException brokenInParallel = assertThrows(BusinessException.class,
                () -> new CommonTranslator().translate(REGEX_LIST, "broken.ftl", new RegTranslateConfig(true)));
        assertEquals("process template error", brokenInParallel.getMessage());
    }

    /**
     * Flattens each parsed entry to "code has whole from to" so whole parse results compare as
     * lists of strings.
     */
    private static List<String> entries(String regex) {
        return new CommonTranslator().processRegex(regex).getRegexEntryList().stream()
                .map(e -> e.getCode() + " " + e.getHas() + " " + e.getWhole() + " " + e.getFrom() + " " + e.getTo())
                .collect(Collectors.toList());
    }
}
