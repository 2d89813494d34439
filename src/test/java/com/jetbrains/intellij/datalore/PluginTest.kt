package com.jetbrains.intellij.datalore

import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PortField
import com.jetbrains.intellij.datalore.actions.publishing.*
import com.jetbrains.intellij.datalore.config.*
import com.jetbrains.intellij.datalore.forms.*
import com.jetbrains.intellij.datalore.services.*
import com.jetbrains.intellij.datalore.util.UPLOAD_ICON
import datalore.server.DataloreServer
import java.awt.*
import java.awt.datatransfer.DataFlavor
import java.io.*
import java.net.*
import javax.swing.*
import kotlin.concurrent.thread
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** Drives the plugin as the host does, against the server stand-in; dialogs are answered by their buttons. */
class PluginTest {
  companion object {
    val output = StringBuffer()
    val port = ServerSocket(0).use { it.localPort }
    val server = DataloreServer(port)
    val dir = File(System.getProperty("java.io.tmpdir"), "datalore-test").apply { mkdirs() }
    val project = Project(dir.path)
    val auth = AuthService.getInstance()
    val publishing = PublishingService.getInstance(project)
    val endpoint = DataloreEndpointConfig.getInstance().also { it.publishingUrl = "http://localhost"; it.publishingPort = port }

    init {
      System.setOut(object : PrintStream(FileOutputStream(FileDescriptor.out), true) {
        override fun println(x: Any?) = super.println(x).also { output.append("$x\n") }
      })
    }
  }

  fun <T> waitFor(get: () -> T?): T {
    repeat(100) { get()?.let { return it }; Thread.sleep(100) }
    return fail("timed out")
  }

  fun printed(prefix: String, from: Int = 0) = waitFor { output.substring(from).lines().find { it.startsWith(prefix) } }

  fun all(c: Component): List<Component> = listOf(c) + ((c as? Container)?.components?.flatMap(::all) ?: listOf())

  fun <T : Component> find(type: Class<T>, test: (T) -> Boolean) =
    waitFor { Window.getWindows().filter { it.isShowing }.flatMap(::all).filterIsInstance(type).find(test) }

  fun press(text: String) = find(AbstractButton::class.java) { it.text == text && it.isEnabled }.let { SwingUtilities.invokeAndWait(it::doClick) }

  fun notebook(name: String) = VirtualFile(File(dir, name).apply { writeText(name) })

  fun event(file: VirtualFile) = AnActionEvent(project, mapOf(CommonDataKeys.VIRTUAL_FILE to file))

  fun view(link: String) = runCatching { URL(link).readText() }.getOrNull()

  /** Runs the action signed out: continues in the sign-in dialog and opens the printed sign-in page with an email. */
  fun signIn(action: AnAction = PublishingSignInAction("", "", UPLOAD_ICON), file: VirtualFile = notebook("a.ipynb")) {
    auth.publishingSignOut()
    val from = output.length
    thread { press("Continue"); view(printed("Browse: ", from).substring(8) + "&email=ann@example.com") }
    action.actionPerformed(event(file))
  }

  fun shareDialog(file: VirtualFile, answer: () -> Unit) {
    thread { answer() }
    PublishingManageAccessRightsAction().actionPerformed(event(file))
  }

  @Test
  fun signInThroughBrowserOrCancel() {
    auth.publishingSignOut()
    val from = output.length
    thread { press("Terms of Service"); press("Cancel") }
    PublishingOpenLinkAction().actionPerformed(event(notebook("a.ipynb")))
    assertEquals("Browse: http://localhost:$port/terms", printed("Browse", from))
    assertFalse(auth.isPublishedSignedIn())
    signIn()
    assertEquals("ann@example.com", auth.email)
  }

  @Test
  fun uploadThenMenuFollowsUploadsAndAccount() {
    fun shown(action: AnAction, file: VirtualFile) = event(file).also { action.update(it) }.presentation
    val upload = PublishJupyterNotebookAction()
    val group = PublishingContextMenuAction()
    val mine = notebook("mine.ipynb")
    val other = notebook("other.ipynb")
    PluginConfig.getInstance().showUploadDialog = true
    thread { press("Ask before uploading"); press("Upload") }
    signIn(upload, mine)
    printed("[INFORMATION] Datalore: mine.ipynb is published")
    assertFalse(PluginConfig.getInstance().showUploadDialog || shown(upload, mine).isVisible)
    assertNull(view(publishing.getNotebookState(mine)!!.link))
    assertTrue(shown(group, mine).isVisible && group.getChildren(null)[0] is PublishingUpdateAction)
    assertFalse(shown(upload, notebook("b.py")).isVisible || shown(group, notebook("b.py")).isVisible)
    publishing.setNotebookState(other, PublishingService.PublishedNotebookState("2", "", false, "bob@example.com"))
    assertTrue(shown(upload, other).isVisible && !shown(group, other).isVisible)
    publishing.myLockedNotebooks += other.path
    assertFalse(shown(upload, other).isEnabled)
    auth.publishingSignOut()
    assertTrue(!shown(upload, other).isVisible && shown(group, other).isVisible)
    assertTrue(group.getChildren(null)[0] is PublishingSignInAction && group.getChildren(null)[1] is Separator)
  }

  @Test
  fun publishedNotebookActions() {
    val file = notebook("shared.ipynb")
    PluginConfig.getInstance().showUploadDialog = false
    signIn(PublishJupyterNotebookAction(), file)
    val link = printed("[INFORMATION] Datalore: shared.ipynb is published").substringAfter("published: ")
    var shared: String? = null
    shareDialog(file) {
      press("Share")
      shared = find(JButton::class.java) { it.text == "Unshare" }.let { view(link) }
      File(file.path).writeText("new content")
      PublishingUpdateAction().actionPerformed(event(file))
      shared += view(link)
      press("Unshare")
      press("Close")
    }
    assertEquals("shared.ipynbnew content", shared)
    assertNull(view(link))
    val from = output.length
    PublishingOpenLinkAction().actionPerformed(event(file))
    PublishingCopyLinkAction().actionPerformed(event(file))
    assertEquals("Browse: $link", printed("Browse", from))
    assertEquals(link, Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor))
    printed("[INFORMATION] Datalore: Link copied", from)
  }

  @Test
  fun shareFailures() {
    val file = notebook("failing.ipynb")
    signIn()
    publishing.setNotebookState(file, PublishingService.PublishedNotebookState("gone", "", false, "ann@example.com"))
    shareDialog(file) { press("Share") }
    assertFalse(publishing.isUploadedBySomeone(file))
    publishing.setNotebookState(file, PublishingService.PublishedNotebookState("gone", "", false, "ann@example.com"))
    endpoint.publishingPort = ServerSocket(0).use { it.localPort }
    shareDialog(file) { press("Share"); find(JLabel::class.java) { it.text == "No answer from Datalore" }; press("Close") }
    DataloreServer(endpoint.publishingPort)
    shareDialog(file) { press("Share") }
    endpoint.publishingPort = port
    assertFalse(auth.isPublishedSignedIn())
  }

  @Test
  fun settingsPageAppliesEndpointAndSignsOut() {
    signIn()
    endpoint.publishingUrl = ""
    endpoint.publishingPort = 1
    val page = DataloreConfigurable()
    val panel = page.createComponent()
    (all(panel).first { it.javaClass == JTextField::class.java } as JTextField).text = " http://localhost/ "
    (all(panel).first { it is PortField } as PortField).number = port
    assertTrue(page.isModified())
    page.apply()
    assertEquals("http://localhost:$port", "${endpoint.publishingUrl}:${endpoint.publishingPort}")
    (all(panel).first { (it as? JButton)?.text == "Sign Out" } as JButton).doClick()
    assertFalse(auth.isPublishedSignedIn())
  }

  @Test
  fun endpointRules() {
    with(DataloreConfigurable()) {
      assertEquals(listOf("api/v1", "http://x", ""), listOf(" /api/v1// ", "http://x/", " / ").map { it.processUrlInput() })
    }
    System.setProperty("idea.is.internal", "true")
    val page = DataloreConfigurable()
    val panel = page.createComponent()
    System.clearProperty("idea.is.internal")
    val fields = all(panel).filter { it.javaClass == JTextField::class.java }.map { it as JTextField }
    fields[0].text = "http://main"
    all(panel).filterIsInstance<JComboBox<*>>()[1].selectedIndex = 0
    page.apply()
    assertEquals("http://main https://datalore.jetbrains.com:443", "${endpoint.url} ${endpoint.publishingUrl}:${endpoint.publishingPort}")
    endpoint.publishingUrl = "http://localhost"
    endpoint.publishingPort = port
  }

  /** Answers the showing dialog: "=text" types into its field, "?text" waits for that text, anything else presses. */
  fun answer(vararg steps: String) = thread {
    for (step in steps) when (step[0]) {
      '=' -> find(JTextField::class.java) { true }.let { SwingUtilities.invokeAndWait { it.text = step.drop(1) } }
      '?' -> find(JComponent::class.java) { ((it as? JLabel)?.text ?: (it as? JTextField)?.text) == step.drop(1) }
      else -> press(step)
    }
  }

  @Test
  fun signInFormAndWorkbookName() {
    answer("?${auth.email}", "=", "OK", "?Enter an email", "=bo@example.com", "OK")
    assertEquals("bo@example.com", SignInForm.signInForm(project))
    assertEquals("bo@example.com", auth.email)
    answer("Cancel")
    assertNull(SignInForm.signInForm(project))
    val dialog = WorkbookNameDialog(project)
    answer("?datalore-test", "?Workbook name:", "=", "OK", "?Enter a name", "=book", "OK")
    assertTrue(dialog.showAndGet() && dialog.name == "book")
  }
}
