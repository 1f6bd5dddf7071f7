/*
 * Starts the Spring Boot application by passing this annotated class and the command-line
 * arguments to SpringApplication.run.
 */
package com.privenex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动类
 */
@SpringBootApplication
public class PrivenexApplication {

    public static void main(String[] args) {
        SpringApplication.run(PrivenexApplication.class, args);
    }
}
