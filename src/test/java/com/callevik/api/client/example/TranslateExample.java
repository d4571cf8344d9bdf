/*
 * Command-line demo that passes the first argument as the template name and the remaining
 * arguments as regexes to a sequential translation, then prints each regex with its result.
 */
package com.callevik.api.client.example;

import com.callevik.api.client.config.RegTranslateConfig;
import com.callevik.api.client.translator.CommonTranslator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 示例: 第一个参数为模板名 其余为正则
 */
public class TranslateExample {

    public static void main(String[] args) {
        // Needs at least one argument; with none, subList(1, 0) throws before anything runs.
        List<String> regexList = Arrays.asList(args).subList(1, args.length);
        Map<String, String> result = new CommonTranslator().translate(regexList, args[0], new RegTranslateConfig(false));
        for (String regex : regexList) {
            System.out.println(regex + " -> " + result.get(regex));
        }
    }

}
