/*
 * Holds one shared Logger, created once when the class initializes.
 */
package app.components;

import app.monitoring.Logger;

import app.sources.LoggerSource;

public final class LoggerHolder implements LoggerSource {
  public static final Logger logger = Logger.create();
}
