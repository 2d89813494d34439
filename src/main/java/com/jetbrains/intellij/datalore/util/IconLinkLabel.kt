/*
 * A LinkLabel subtype, generic in its link data, that adds no behaviour.
 */
package com.jetbrains.intellij.datalore.util

import com.intellij.ui.components.labels.LinkLabel

class IconLinkLabel<T> : LinkLabel<T>()
