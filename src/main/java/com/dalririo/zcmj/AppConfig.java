/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.dalririo.zcmj;

public class AppConfig {
}
