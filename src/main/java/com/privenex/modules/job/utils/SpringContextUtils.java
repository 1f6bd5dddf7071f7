/*
 * Keeps the Spring ApplicationContext in a static field once Spring creates this component, so
 * code that Spring does not build, such as Quartz jobs, can fetch beans by name or by type. Calls
 * made before that point hit a null context.
 */
package com.privenex.modules.job.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring 上下文：定时任务按 bean 名称取 bean（Quartz 任务不由 Spring 注入）
 */
@Component
public class SpringContextUtils implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}

	public static <T> T getBean(Class<T> type) {
		return applicationContext.getBean(type);
	}
}
