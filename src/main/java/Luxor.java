/**
 * Starts the program: echoes a single argument, then shows the main Workspace window.
 */
public class Luxor
{  public static void main(String[] args)
   {  if (args.length==1) System.out.println(args[0]);
      new Workspace("Luxor 2.01").setVisible(true);  
   }
}
