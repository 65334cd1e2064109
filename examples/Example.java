/*
 * Drives the Statusgo bindings end to end and prints each JSON answer. It starts a node in a fresh
 * temporary data directory, creates an account and logs in with its address. It then loads a
 * script into the jail, calls a function the script defined, adds a whisper filter and stops the
 * node.
 */
import com.github.rentefen.status_go.cmd.Statusgo;
import java.nio.file.Files;

public class Example {
  public static void main(String[] args) throws Exception {
    String dir = Files.createTempDirectory("statusgo").toString();
    System.out.println(Statusgo.StartNode("{\"DataDir\":\"" + dir + "\"}"));
    String account = Statusgo.CreateAccount("secret");
    System.out.println(account);
    // The pattern matches the whole answer and keeps only the word characters quoted after
    // "address". If nothing matches, the string is left unchanged.
    String address = account.replaceAll(".*\"address\":\"(\\w+)\".*", "$1");
    System.out.println(Statusgo.Login(address, "secret"));
    Statusgo.InitJail("var commands = {};");
    System.out.println(Statusgo.Parse("chat", "commands.greet = function (p) { return 'Hi ' + p.name }"));
    System.out.println(Statusgo.Call("chat", "[\"commands\",\"greet\"]", "{\"name\":\"Ann\"}"));
    System.out.println(Statusgo.AddWhisperFilter("{}"));
    System.out.println(Statusgo.StopNode());
  }
}
