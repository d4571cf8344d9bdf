/*
 * Carries the options translate reads: whether to process regexes in parallel, and an optional
 * pool to run them on; translate unboxes the flag, so it must not be null.
 */
package com.callevik.api.client.config;

import lombok.Data;

import java.util.concurrent.ThreadPoolExecutor;

@Data
public class RegTranslateConfig {

    private Boolean isParallel;

    private ThreadPoolExecutor executor;

    public RegTranslateConfig(Boolean isParallel, ThreadPoolExecutor executor) {
        this.isParallel = isParallel;
        this.executor = executor;
    }

    /**
     * Leaves executor null, so a parallel run makes its own pool and shuts it down.
     */
    public RegTranslateConfig(Boolean isParallel) {
        this.isParallel = isParallel;
    }

    public Boolean getIsParallel() {
        return isParallel;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public void setIsParallel(Boolean isParallel) {
        this.isParallel = isParallel;
    }

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

}
