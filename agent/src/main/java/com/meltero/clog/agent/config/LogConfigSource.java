package com.meltero.clog.agent.config;

import java.util.Properties;

/**
 * 配置源接口
 * 
 */
public interface LogConfigSource {
	/**
	 * 获取配置属性
	 * 
	 * @return
	 */
	Properties getProperties();
}
