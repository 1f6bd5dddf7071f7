/*
 * Registers a Quartz SchedulerFactoryBean as a Spring bean, created with default settings.
 */
package com.privenex.modules.job.config;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

@Configuration
public class ScheduleConfig {

	@Bean
	public SchedulerFactoryBean schedulerFactoryBean(DataSource dataSource) {
		return new SchedulerFactoryBean();
	}

}
