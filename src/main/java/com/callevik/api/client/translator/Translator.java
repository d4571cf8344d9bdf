package com.callevik.api.client.translator;

import com.callevik.api.client.config.RegTranslateConfig;

import java.util.List;
import java.util.Map;

/**
 * 生成构造数据器所需参数
 */
public interface Translator {

    /**
     * 根据传入的正则列表 按照相应的模板进行转换
     * @param regexList 正则列表
     * @param templateName 模板名
     * @param config config
     * @return 转换后的构造数据器+正则
     */
    Map<String,String> translate(List<String> regexList, String templateName, RegTranslateConfig config);

}
