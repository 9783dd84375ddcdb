/*
 * MIDlet that builds a LearnPunjabiCanvas in its constructor, gives it a single "option" screen
 * command handled here, and shows the canvas each time startApp runs. That command exits the app
 * during the splash state and otherwise forwards to the canvas's confirm. Shutdown stops the
 * canvas's thread.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class LPMidlet extends MIDlet implements CommandListener
{
    private Display display;
    
    private LearnPunjabiCanvas gameScreen = null;
	private Command optionCommand;
    
    public LPMidlet()
    {
	    	
	     	gameScreen = new LearnPunjabiCanvas();
	     	gameScreen.launch(this);
	     	
	     	optionCommand = new Command("option", Command.SCREEN, 2);
	     	gameScreen.addCommand(optionCommand);
	     	gameScreen.setCommandListener(this);

    }

    public void startApp()
    {
        gameScreen.markDirty(); 
        display = Display.getDisplay(this);
        display.setCurrent(gameScreen);       

    }
    
    public void pauseApp() {}
    
    public void destroyApp(boolean unconditionalTermination) 
    {
    	if(gameScreen != null)
    	{gameScreen.stopThread();}
    }
    
    public void commandAction(Command c, Displayable d) 
    {
    	if(c == optionCommand)
    	{
    		// During the splash the option command exits; in every other state it confirms.
    		if(gameScreen.screenState==LearnPunjabiCanvas.STATE_SPLASH)
    		{
    			GameExit();
    		}
    		else
    		{
    			gameScreen.confirm();
    		}
    	}
    }

    public void GameExit()
    { 
    	// destroyApp runs first so the canvas thread is stopped before the platform is told the
    	// MIDlet has finished.
    	destroyApp(false);
    	notifyDestroyed();
    } 
}
