package com.jetbrains.intellij.datalore.util

import com.intellij.ui.components.labels.LinkLabel

/**
 * A link label that shows only its icon.
 */
class IconLinkLabel<T> : LinkLabel<T>()
