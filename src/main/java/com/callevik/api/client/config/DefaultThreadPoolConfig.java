/*
 * Builds a fixed-size executor for regex translation, with one thread per available processor.
 */
package com.callevik.api.client.config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultThreadPoolConfig {

    /**
     * 每次新建线程池 translate 提交任务后将其关闭
     */
    public static ThreadPoolExecutor createRegexTranslateExecutor() {
        int size = Runtime.getRuntime().availableProcessors();
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of being rejected.
        return new ThreadPoolExecutor(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

}
