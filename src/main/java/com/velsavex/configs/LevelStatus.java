/*
 * Level status for IStatistics.eventLevel; the enum has no constants, so only null can be passed.
 */
package com.velsavex.configs;

public enum LevelStatus {
}
