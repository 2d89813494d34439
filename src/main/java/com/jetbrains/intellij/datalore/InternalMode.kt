package com.jetbrains.intellij.datalore

import com.intellij.openapi.application.ApplicationManager

/**
 * Whether the IDE runs in internal mode, which shows the main endpoint settings.
 */
val IS_INTERNAL_MODE: Boolean
  get() = ApplicationManager.getApplication().isInternal
