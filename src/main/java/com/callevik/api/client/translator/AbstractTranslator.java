/*
 * Renders each regex in a list through a named FreeMarker template and returns the text in a map
 * keyed by the regex. The subclass's processRegex builds a RegexDTO from each regex, and process
 * renders it with the template and stores the result, skipping regexes already stored. Work runs
 * one regex after another into a HashMap, or as tasks on a thread pool into a ConcurrentHashMap
 * when the config asks for parallel work.
 */
package com.callevik.api.client.translator;

import com.callevik.api.client.config.DefaultThreadPoolConfig;
import com.callevik.api.client.config.RegTranslateConfig;
import com.callevik.api.client.exception.BusinessException;
import com.callevik.api.client.exception.ErrorCode;
import com.callevik.api.client.model.dto.RegexDTO;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AbstractTranslator implements Translator{


    protected static Configuration configuration;

    static {
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_28);
        // Templates are looked up by name on the classpath under /templates.
        cfg.setTemplateLoader(new ClassTemplateLoader(AbstractTranslator.class, "/templates"));
        cfg.setDefaultEncoding("UTF-8");
        cfg.setLogTemplateExceptions(false);
        // Unchecked errors during rendering arrive as TemplateException, so process turns them
        // into BusinessException as well.
        cfg.setWrapUncheckedExceptions(true);
        configuration = cfg;
    }

    @Override
    public final Map<String, String> translate(List<String> regexList, String templateName, RegTranslateConfig config) {

        // getTemplate returns null for a missing template, and the call fails here.
        Template template = getTemplate(templateName);

        if(template == null){
            throw new BusinessException(ErrorCode.SYSTEM_ERROR, "not found template");
        }

        if(!config.getIsParallel()){
            Map<String, String> map = new HashMap<>(regexList.size());
            for (String regex : regexList) {
                process(map, regex, template);
            }
            return map;
        }
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>(regexList.size());
        ThreadPoolExecutor executor = config.getExecutor();
        if(executor == null){
            executor = DefaultThreadPoolConfig.createRegexTranslateExecutor();
        }
        List<Future<?>> futures = new ArrayList<>();
        for (String regex : regexList) {
            Future<?> future = executor.submit(() -> {
                process(map, regex, template);
            });
            futures.add(future);
        }
        // Only a pool made here is shut down; tasks already submitted still finish.
        if(config.getExecutor() == null){
            executor.shutdown();
        }
        // Waits in submit order; the first failure found is rethrown, and later tasks are not
        // awaited.
        for (Future<?> future : futures) {
            try {
                future.get();
            } catch (InterruptedException e) {
                // With the flag restored, get on any unfinished task throws at once, so the map
                // can be returned incomplete.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // A Runnable can throw only unchecked exceptions, so the cause is a
                // RuntimeException or an Error.
                if(e.getCause() instanceof RuntimeException){
                    throw (RuntimeException) e.getCause();
                }
                throw (Error) e.getCause();
            }
        }
        return map;
    }

    abstract RegexDTO processRegex(String regex);

    //////
    /// 内部方法
    /////

    private Template getTemplate(String templateName){
        try {
            return configuration.getTemplate(templateName);
        } catch (IOException e) {
            return null;
        }
    }

    private void process(Map<String, String> map, String regex, Template template){
        if(!map.containsKey(regex)){
            RegexDTO regexDTO = processRegex(regex);
            StringWriter sw = new StringWriter();
            try {
                template.process(regexDTO,sw);
            } catch (TemplateException | IOException e) {
                // Only a fixed message is kept; the caught exception is not passed on.
                throw new BusinessException(ErrorCode.SYSTEM_ERROR, "process template error");
            }
            map.put(regex, sw.toString());
        }
    }

}
