/*
 * Reads the IDE application's internal-mode flag afresh on every access.
 */
package com.jetbrains.intellij.datalore

import com.intellij.openapi.application.ApplicationManager

val IS_INTERNAL_MODE: Boolean
  get() = ApplicationManager.getApplication().isInternal
