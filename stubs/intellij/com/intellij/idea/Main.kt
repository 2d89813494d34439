// IDE stand-in, the start: a window on a project folder whose files have the popup menu of
// plugin.xml's actions, and a Settings button for its settings page.
package com.intellij.idea

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.BorderLayout
import java.awt.event.*
import java.io.File
import javax.swing.*
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object Main {
  private val myPlugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Main::class.java.getResourceAsStream("/META-INF/plugin.xml"))

  private fun create(tag: String, attribute: String) = myPlugin.getElementsByTagName(tag).let { nodes ->
    (0 until nodes.length).map { Class.forName((nodes.item(it) as Element).getAttribute(attribute)).getDeclaredConstructor().newInstance() }
  }

  /** Adds the actions that update shows, a group as a submenu of its children. */
  private fun fill(menu: JComponent, actions: List<AnAction>, e: () -> AnActionEvent) {
    for (action in actions) {
      val event = e()
      action.update(event)
      menu.add(when {
        action is Separator -> JPopupMenu.Separator()
        !event.presentation.isVisible -> continue
        action is ActionGroup -> JMenu(action.templateText).also { fill(it, action.getChildren(event).asList(), e) }
        else -> JMenuItem(action.templateText, action.icon).apply { addActionListener { action.actionPerformed(event) } }
      }.apply { isEnabled = event.presentation.isEnabled })
    }
  }

  @JvmStatic
  fun main(args: Array<String>) = SwingUtilities.invokeLater {
    val project = Project(File(args[0]).absolutePath)
    // Every action and group in plugin.xml goes into the popup whatever group it is added to,
    // unlike the IDE, which places actions by their add-to-group entries.
    val actions = (create("action", "class") + create("group", "class")).map { it as AnAction }
    val files = JList(File(project.basePath).listFiles()!!.sorted().map { VirtualFile(it) }.toTypedArray())
    files.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) {
        if (!SwingUtilities.isRightMouseButton(e)) return
        files.selectedIndex = files.locationToIndex(e.point)
        val file = files.selectedValue
        JPopupMenu().apply { fill(this, actions) { AnActionEvent(project, mapOf(CommonDataKeys.VIRTUAL_FILE to file)) } }.show(files, e.x, e.y)
      }
    })
    val frame = JFrame(project.name)
    frame.add(JScrollPane(files))
    frame.add(JButton("Settings").apply {
      addActionListener {
        // Only the first applicationConfigurable is shown, unlike the IDE's Settings, which lists
        // them all.
        val configurable = create("applicationConfigurable", "instance")[0] as Configurable
        if (JOptionPane.showConfirmDialog(frame, configurable.createComponent(), text, JOptionPane.OK_CANCEL_OPTION) == 0) configurable.apply()
      }
    }, BorderLayout.SOUTH)
    frame.defaultCloseOperation = JFrame.EXIT_ON_CLOSE
    frame.setSize(480, 360)
    frame.isVisible = true
  }
}
