package io.vellenor.common.log;

public enum LogLevel {
	D, I, E
}
