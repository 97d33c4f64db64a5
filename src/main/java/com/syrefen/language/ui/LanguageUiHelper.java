/*
 * Empty final class with no fields or methods.
 */
package com.syrefen.language.ui;

public final class LanguageUiHelper {}
