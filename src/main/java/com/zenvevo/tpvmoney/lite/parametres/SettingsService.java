/*
 * Declares a settings service class with no fields or methods.
 */
package com.zenvevo.tpvmoney.lite.parametres;

public class SettingsService {
}
