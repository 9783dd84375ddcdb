/*
 * Runs a small lesson for learning to read the Punjabi alphabet on a phone canvas, laid out in a
 * centred 128x128 view. A background thread in run repaints the current screen about every 36 ms
 * and animates the menu banner and cursor, while keyPressed and confirm change screenState.
 * Painting works in two passes: drawScreen redraws the whole screen only when dirty is set, then
 * paint draws the selection highlight and cursor over it. The menu, the message pages and the
 * tests share selected, highlighted and questionOrder, so every method that opens a screen first
 * resets the fields that screen reads.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


//
// Main Canvas
//
public final class LearnPunjabiCanvas extends Canvas implements Runnable
{	
	//Members	
	public boolean running=true;
	/**
	 * Worker thread started by launch. stopThread only clears this reference and the running flag;
	 * it does not interrupt the thread.
	 */
	public Thread thread;
	/**
	 * Image drawn only by drawSplash. It stays null if loading fails in the constructor.
	 */
	private Image logoImage;
	/**
	 * Set by launch. applySelection uses it to exit when the EXIT page returns STATE_CLOSEAPP.
	 */
	public LPMidlet midlet;				

	private int screenWidth;       		//Device width
	private int screenHeight;      		//Device height
	private int originX;           		//X position of the Main Canvas
	private int originY;           		//Y position of the Main Canvas	
	private int viewWidth;         		//Main Canvas width
	private int viewHeight;        		//Main Canvas height
	/**
	 * Created and loaded in initLayout, so nothing that uses it may run before the splash frame
	 * has called initLayout.
	 */
	public PunjabiImages renderer;
	/**
	 * Row of the menu, answer list or message option that has the cursor. All screens share it, so
	 * returning to the menu keeps the last row used (e.g. picking row 1 "BACK TO MENU" leaves the
	 * menu cursor on row 1).
	 */
	private int selected = 0;
	/**
	 * Horizontal offset of the animated cursor. Between frames it stays within 2..14.
	 */
	private int cursorOffset = 2;
	/**
	 * Current change per frame of cursorOffset: +4 moving out and -2 moving back.
	 */
	private int cursorStep = 4;
	/**
	 * Row whose highlight must be erased on the next paint, or -1 when nothing changed. paint
	 * resets it to -1 once it has redrawn that row.
	 */
	private int highlighted=-1;
	/**
	 * Time taken by the last loop pass in milliseconds, used to pad each pass to 36 ms.
	 */
	private long frameTime;
	/**
	 * Set when the banner text changes, so paint redraws the banner bar only once per change.
	 */
	private boolean showBanner = true;
	/**
	 * Counts menu frames. When it passes 100 (after 101 frames, about 3.6 s at 36 ms) the banner
	 * moves on.
	 */
	private int bannerTick = 0;
	/**
	 * Index into bannerTexts. run wraps it after 5, which matches the six entries.
	 */
	private int bannerIndex = 0;
	private String[] bannerTexts = 	{	
										"A SAMPLESOFT PRODUCT",
										"WWW.SAMPLESOFT.EXAMPLE",
										"VISIT OUR SPONSORS",
										"WWW.SPONSORONE.EXAMPLE",
										"SPONSORTWO.EXAMPLE",
					   					"WWW.SPONSORTHREE.EXAMPLE"									
									};
	/**
	 * Tells paint to run drawScreen first. markDirty sets it and paint clears it, so any change to
	 * the layout must call markDirty or the old background stays.
	 */
	public boolean dirty = true;
	//Controls change of screens
	public int screenState;	

	//Screen states
	private static final int STATE_IMAGEINTRO = 0;
	/**
	 * screenState holds either one of these screen constants or a page number taken from
	 * firstOptionState or secondOptionState.
	 */
	private static final int STATE_MENU = 1;
	private static final int STATE_IMAGEINTROVOWELS = 2;
	private static final int STATE_TEST = 3;
	private static final int STATE_MESSAGE = 5;
	static final int STATE_SPLASH = 10;
	/**
	 * Introduction pages use 100..104, and applySelection treats any state from 100 to 199 as an
	 * introduction page.
	 */
	private static final int STATE_INTRODUCTION = 100;
	private static final int STATE_INTRODUCTION1 = 101;
	private static final int STATE_INTRODUCTION2 = 102;
	private static final int STATE_INTRODUCTION3 = 103;
	private static final int STATE_INTRODUCTIONEND = 104;
	/**
	 * "Where next" pages use 500..502, and applySelection matches 500 to 599.
	 */
	private static final int STATE_NEXTSTEPS = 500;
	private static final int STATE_NEXTSTEPS1 = 501;
	private static final int STATE_NEXTSTEPSEND = 502;
	/**
	 * Returned by the EXIT page's YES option. applySelection turns it into a call to the midlet's
	 * GameExit.
	 */
	private static final int STATE_CLOSEAPP = 801;

	//Screen vars
	public String headerText;
	/**
	 * Message-page text set by showMessage and drawn by drawScreen.
	 */
	public String bodyText;
	public String firstOption;
	public String secondOption;
	public boolean bodyCentered;
	public boolean showLogo;
	/**
	 * States applySelection switches to for the first and second options. A secondOptionState of
	 * -1 means the page has only one option: drawScreen skips it and DOWN cannot reach it.
	 */
	public int firstOptionState;
	public int secondOptionState;
	/**
	 * Top of the option list on a message page. drawScreen computes it from the wrapped body
	 * height and paint reads it in the same call, so it is valid only after a full redraw.
	 */
	public int bodyY;
	public String questionHeader;
	public String questionPrompt;
	public String answer1;
	public String answer2;
	public String answer3;
	public boolean showTestLogo;
	/**
	 * 1-based position (1..3) of the right answer among answer1..answer3. Result screens pass 0,
	 * but no grading happens while answerPending is false.
	 */
	public int correctAnswer;
	/**
	 * Top of the answer list on a test screen. drawScreen sets it after the image box, and the
	 * overlay in paint draws at the same y.
	 */
	public int answerY;

	//Test vars
	public int questionCount;	
	/**
	 * Position in questionOrder of the current question. startTest sets it to -1 and askQuestion
	 * increments it before use, so the first question uses entry 0.
	 */
	public int questionIndex;
	/**
	 * 1 tests consonants against consonantNames and consonantImages; 2 tests vowels against
	 * vowelNames and vowelImages.
	 */
	public int testType;
	/**
	 * Order in which letters are asked. handleMenu fills the first questionCount entries with
	 * 0..n-1 before startTest shuffles them, and only those entries are read.
	 */
	public int[] questionOrder;
	/**
	 * Number of selectable rows on the test screen. The last row (selected+1 == optionCount)
	 * always leaves the test in checkAnswer.
	 */
	public int optionCount;
	public int correctCount;
	/**
	 * True while a question waits for an answer and false while its result is shown. checkAnswer
	 * uses it to choose between grading and moving on.
	 */
	public boolean answerPending;

	/**
	 * Letter or vowel shown on a browse screen: 0..39 for consonants and 0..9 for vowels.
	 */
	private int browseIndex;	


	//Contructor
	public LearnPunjabiCanvas()
	{
		// The size is read once here, and initLayout and all background fills use these values.
		screenWidth=this.getWidth();
		screenHeight=this.getHeight();
		// The first pass of run draws the splash screen, then loads images and moves to the menu.
		screenState=STATE_SPLASH;		
		
		// If loading fails, the error is only printed and logoImage stays null.
		try {
			   logoImage=Image.createImage("/images/simarx.png");
		}
		catch (IOException ex) 
		{
			 System.out.println(ex);
	    }

	}

	//Init layout before the loop starts
	public final synchronized void initLayout()
	{
		// Centres the 128x128 view on the screen. For example, a 176x208 screen gives originX
		// (176-128)>>1 = 24 and originY 40.
		originX=(screenWidth-128)>>1;
		originY=(screenHeight-128)>>1;
		viewWidth=128;
		viewHeight=128;	

		// Sized for the larger test, the 40 consonants. The vowel test uses only the first 10
		// entries.
		questionOrder = new int[40];	
		// Image loading may take time, so run calls this only after the splash screen has been
		// shown.
		renderer=new PunjabiImages();
		renderer.loadImages();
	}

	//Starts the loop
	public final void launch(LPMidlet midlet)
	{
		// The midlet reference must be set before the thread starts, because the loop can reach
		// applySelection and GameExit.
		this.midlet=midlet;	 		
		thread=new Thread(this);
		thread.start();	
	} 


	//Main Loop	
	public final void run()
	{		
		// The loop steps through one animation frame for the current screen, repaints, then sleeps
		// for the rest of the 36 ms frame.
		long currentTime;
		currentTime=System.currentTimeMillis();

		//Start thread loop
		frameTime=0;
		// Checked once per pass, so after stopThread the loop still finishes the pass it is in.
		while(running==true)
		{
			currentTime=System.currentTimeMillis();

			switch(screenState)
			{
				case STATE_IMAGEINTRO:

					repaint();
					serviceRepaints();

					break;	

				// Only this state moves on without input. The splash is painted and flushed with
				// serviceRepaints before the image loading in initLayout blocks, so the "please
				// wait" text is visible while it runs.
				case STATE_SPLASH:

					repaint();
					serviceRepaints();			

					initLayout();
					screenState=STATE_MENU;
					// Sets dirty so the first menu paint draws the whole background instead of
					// just the overlay.
					dirty=true;				
					repaint();

					break;

				case STATE_MENU:

					// Banner animation
					bannerTick++;
					// Moves to the next banner after 101 frames, wraps after the sixth text, and
					// sets showBanner so paint redraws only the banner bar.
					if(bannerTick>100)
					{
					   bannerTick=0;
					   bannerIndex++;
					   if(bannerIndex>5) bannerIndex=0;
					   showBanner=true;
					}

					// Mark animation
					cursorOffset+=cursorStep;
					// Cursor bounce: starting at 2 with step 4 it goes 2, 6, 10, 14, then with
					// step -2 back through 12 ... 2, where the step becomes 4 again.
					if(cursorOffset>=14){cursorStep=-2;	}
					if(cursorOffset<=2){cursorStep=4;}		

					repaint();
					serviceRepaints();
																	
					break;

				case STATE_IMAGEINTROVOWELS:

					repaint();
					serviceRepaints();

					break;
					

				// Test and message screens share the cursor animation. They have no banner.
				case STATE_TEST:	
				case STATE_MESSAGE:		

					// Mark animation
					cursorOffset+=cursorStep;
					if(cursorOffset>=14){cursorStep=-2;	}
					if(cursorOffset<=2){cursorStep=4;}

					repaint();
					serviceRepaints();	

					break;							


			}

			// Thread runs at 28pfs
			frameTime = System.currentTimeMillis() - currentTime;
		    // Sleeps only for the rest of a 36 ms frame. A frame that already took 36 ms or more
		    // runs the next pass at once.
		    if (frameTime < 36) 
			{	  
				try 
			    {
					Thread.sleep(36 - frameTime);
				} 
				catch (Exception e) 
				{

				}
		     }			  	
		}
	}



	// Paint
	public final void paint(Graphics g) 
	{

		// Full redraw first, then the state-specific overlay below. The overlay depends on bodyY
		// and answerY, which the full redraw sets in this same call.
		if(dirty)
		{
			drawScreen(g);		
			dirty=false;
		}
		
		switch(screenState)
		{
			case STATE_SPLASH:

				drawSplash(g);
				break;

			case STATE_MENU:
			{			
				// Subtracting the current translation makes the translation exactly
				// originX/originY, whether or not drawScreen has already translated in this call.
				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
				// clipRect narrows the current clip, so drawing stays inside the 128x128 view.
				g.clipRect(0, 0, viewWidth, viewHeight);

				int menuX=0;
				int menuY=0;
										
				// Only after a cursor move (or a new screen) is anything redrawn here. The old
				// row's cursor cell is filled with background and its text repainted white, then
				// the selected row is repainted pink.
				if(highlighted!=-1)
					{
						g.setColor(0xccffcc);						
						// Menu rows are 12 pixels apart from y 18, so row i's cursor cell starts
						// at 18+12*i+1. For row 2 that is y 43.
						g.fillRect(menuX+1+1, menuY+18+highlighted*12+1, 20, 8);												
						

						if(highlighted==0)
							renderer.drawTextBar(g,"INTRODUCTION",menuX+28, menuY+18,viewWidth-32,0xFFFFFF, false);
						if(highlighted==1)
							renderer.drawTextBar(g,"BROWSE ALPHABET",menuX+28, menuY+18+12,viewWidth-32,0xFFFFFF, false);
						if(highlighted==2)
							renderer.drawTextBar(g,"ALPHABET TEST",menuX+28, menuY+18+12+12,viewWidth-32,0xFFFFFF, false);
						if(highlighted==3)
							renderer.drawTextBar(g,"BROWSE VOWELS",menuX+28, menuY+18+12+12+12,viewWidth-32,0xFFFFFF, false);
						if(highlighted==4)
							renderer.drawTextBar(g,"VOWELS TEST",menuX+28, menuY+18+12+12+12+12,viewWidth-32,0xFFFFFF, false);
						if(highlighted==5)
							renderer.drawTextBar(g,"WHERE NEXT ?",menuX+28, menuY+18+12+12+12+12+12,viewWidth-32,0xFFFFFF, false);
						if(highlighted==6)
							renderer.drawTextBar(g,"HELP AND INFO",menuX+28, menuY+18+12+12+12+12+12+12,viewWidth-32,0xFFFFFF, false);
						if(highlighted==7)
							renderer.drawTextBar(g,"EXIT",menuX+28, menuY+18+12+12+12+12+12+12+12,viewWidth-32,0xFFFFFF, false);

						highlighted=-1;

					if(selected==0)
						renderer.drawTextBar(g,"INTRODUCTION",menuX+28, menuY+18,viewWidth-32,0xFFCCCC, false);
					if(selected==1)
						renderer.drawTextBar(g,"BROWSE ALPHABET",menuX+28, menuY+18+12,viewWidth-32,0xFFCCCC, false);
					if(selected==2)
						renderer.drawTextBar(g,"ALPHABET TEST",menuX+28, menuY+18+12+12,viewWidth-32,0xFFCCCC, false);
					if(selected==3)
						renderer.drawTextBar(g,"BROWSE VOWELS",menuX+28, menuY+18+12+12+12,viewWidth-32,0xFFCCCC, false);
					if(selected==4)
						renderer.drawTextBar(g,"VOWELS TEST",menuX+28, menuY+18+12+12+12+12,viewWidth-32,0xFFCCCC, false);
					if(selected==5)
						renderer.drawTextBar(g,"WHERE NEXT ?",menuX+28, menuY+18+12+12+12+12+12,viewWidth-32,0xFFCCCC, false);
					if(selected==6)
						renderer.drawTextBar(g,"HELP AND INFO",menuX+28, menuY+18+12+12+12+12+12+12,viewWidth-32,0xFFCCCC, false);					
					if(selected==7)
						renderer.drawTextBar(g,"EXIT",menuX+28, menuY+18+12+12+12+12+12+12+12,viewWidth-32,0xFFCCCC, false);
					}
						

				//Mark
				renderer.drawMenuCursor(g, cursorOffset, menuY+18+selected*12+1);	

				//Banners
				if(showBanner)
				{
					// Cleared after one draw, so the banner bar is repainted only when run changes
					// bannerIndex.
					renderer.drawTextBar(g, bannerTexts[bannerIndex],  4, viewHeight-12, viewWidth-8, 0xFFDDDD, true);
					showBanner=false;
				}

			}
			break;			


			case STATE_MESSAGE:
			{					
				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
				g.clipRect(0, 0, viewWidth, viewHeight);

				// Options start below the body text
				int menuX=0;
				// The option rows begin at bodyY, the y that drawScreen computed under the wrapped
				// body text.
				int menuY=bodyY;		
						
				if(highlighted!=-1)
				{
					g.setColor(0xccffcc);					
					// Same erase and redraw as the menu but with two rows: row 0 uses firstOption
					// and row 1 uses secondOption.
					g.fillRect(menuX+1+1, menuY+highlighted*12+1, 20, 8);
					if(highlighted==0)
						renderer.drawTextBar(g,firstOption,menuX+28, menuY,viewWidth-32,0xFFFFFF, false);
					if(highlighted==1)
						renderer.drawTextBar(g,secondOption,menuX+28, menuY+12,viewWidth-32,0xFFFFFF, false);	
					
					highlighted=-1;

				if(selected==0)
					renderer.drawTextBar(g,firstOption,menuX+28, menuY,viewWidth-32,0xFFCCCC, false);
				if(selected==1)
					renderer.drawTextBar(g,secondOption,menuX+28, menuY+12,viewWidth-32,0xFFCCCC, false);
				}

				//Mark
				renderer.drawMenuCursor(g, cursorOffset, menuY+selected*12+1);	
				
			}
			break;


			case STATE_TEST:				
			{
				

				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
				g.clipRect(0, 0, viewWidth, viewHeight);

				int menuX=0;
				// Answer rows begin at answerY, just below the question image box. Row 3 is the
				// abort row on question screens.
				int menuY=answerY;
				

				//Mark	
						
				if(highlighted!=-1)
					{
						g.setColor(0xccffcc);						
						g.fillRect(menuX+1+1, menuY+highlighted*12+1, 20, 8);



						if(highlighted==0)
							renderer.drawTextBar(g, answer1,  menuX+28, menuY, viewWidth-32, 0xFFFFFF, false);
						if(highlighted==1)
							renderer.drawTextBar(g, answer2,  menuX+28, menuY+12, viewWidth-32, 0xFFFFFF, false);
						if(highlighted==2)
							renderer.drawTextBar(g, answer3,  menuX+28, menuY+12+12, viewWidth-32, 0xFFFFFF, false);
						// The abort label is drawn with the same centred style as in drawScreen so
						// that the repaint matches the full draw.
						if(highlighted==3)
							renderer.drawTextBar(g,"- ABORT TEST -",menuX+28, menuY+12+12+12,viewWidth-32,0xFFEEEE, true);	
						

						highlighted=-1;

					if(selected==0)
						renderer.drawTextBar(g, answer1,  menuX+28, menuY, viewWidth-32, 0xFFCCCC, false);
					if(selected==1)
						renderer.drawTextBar(g, answer2,  menuX+28, menuY+12, viewWidth-32, 0xFFCCCC, false);
					if(selected==2)
						renderer.drawTextBar(g, answer3,  menuX+28, menuY+12+12, viewWidth-32, 0xFFCCCC, false);
					if(selected==3)
						renderer.drawTextBar(g,"- ABORT TEST -",menuX+28, menuY+12+12+12,viewWidth-32,0xFFEEEE, true);	
					}

				

				// The cursor is drawn at the answer row that has the selection.
				renderer.drawMenuCursor(g, cursorOffset, menuY+selected*12+1);
			}
			break;

		}		

		
	}	

	
	//Marks the screen to be repainted
	public final void markDirty()
	{		
		// The only way to ask for a full background redraw. The redraw happens on the next paint.
		dirty=true;
	}

	
	//Confirm answer
	public final void confirm()
	{
		// Execute user choice or continue
		switch(screenState)
		{
			// Handles a confirm request outside key handling. Only the test and message screens
			// act on it, in the same way as FIRE does there.
			case STATE_SPLASH:
	
			break;
	
			case STATE_MENU:
							
			break;

			case STATE_IMAGEINTRO:

			break;
	
			case STATE_TEST:
				
					checkAnswer();

			
				
	
			break;
			
			case STATE_MESSAGE:

					applySelection();
				
		
				
			break;

		}
	
	
	
		
	}


	// Show a message screen
	private void showMessage(String headerText,String bodyText,String firstOption,String secondOption,
							 int firstOptionState,int secondOptionState,boolean bodyCentered,boolean showLogo)
	{
		// Sets every field that drawScreen and paint read for a message page, then resets the
		// cursor to the first option. Setting highlighted to 0 makes the first paint show row 0 as
		// selected.
		screenState=STATE_MESSAGE;
		this.headerText=headerText;
		this.bodyText=bodyText;		
		this.firstOption=firstOption;
		this.secondOption=secondOption;
		this.firstOptionState=firstOptionState;
		this.secondOptionState=secondOptionState;
		this.bodyCentered=bodyCentered;
		this.showLogo=showLogo;
		highlighted=0;
		selected=0;
		markDirty();
		
	}




    // Generate a test
	private void askQuestion()
	{
		// Each call moves to the next entry in questionOrder and builds three choices. One is the
		// right name at 1-based position ranIndex, and the other two are names at fixed offsets
		// around the letter list.
		String answer[] = new String[3];
		questionIndex++;
		
		Random r = new Random();					
		// The unsigned shift makes the value non-negative, so % 3 + 1 always gives 1, 2 or 3.
		int ranIndex = Math.abs(r.nextInt() >>> 1) % 3 + 1;

		switch(testType)
		{
			case 1:

				// Consonant wrong answers are the names 5, 10 and 15 places on, wrapped past 39.
				// For letter 37 with ranIndex 2: answer[1] is name 37, answer[0] is name 42-40 = 2
				// and answer[2] is name 52-40 = 12.
				answer[ranIndex - 1] = PunjabiAlphabet.consonantNames[questionOrder[questionIndex]];				
				if(ranIndex != 1) 
				 {
						 if(questionOrder[questionIndex] + 5 > 39)
						 answer[0] = PunjabiAlphabet.consonantNames[(questionOrder[questionIndex] + 5 - 40)];
						 else
						 answer[0] = PunjabiAlphabet.consonantNames[(questionOrder[questionIndex] + 5)];
				 }
				 if(ranIndex != 2)
				 {
						 if(questionOrder[questionIndex] + 10 > 39)
						 answer[1] = PunjabiAlphabet.consonantNames[(questionOrder[questionIndex] + 10 - 40)];
						 else
						 answer[1] = PunjabiAlphabet.consonantNames[(questionOrder[questionIndex] + 10)];
				 }
				 if(ranIndex != 3)
				 {
						 if(questionOrder[questionIndex] + 15 > 39)
						 answer[2] = PunjabiAlphabet.consonantNames[(questionOrder[questionIndex] + 15 - 40)];
						 else
						 answer[2] = PunjabiAlphabet.consonantNames[(questionOrder[questionIndex] + 15)];
				 }
				 // Four options: three answers plus the abort row, with the correct position and
				 // the cursor on row 0.
				 showResult("QUESTION " + (questionIndex + 1) + 
										" OF " + questionCount + "#WHAT LETTER IS THIS",
										answer[0], answer[1], answer[2], 4, ranIndex, 0);
			break;

				
			case 2:

				// Vowel wrong answers use offsets 3, 6 and 8, wrapped past 9. For vowel 5 with
				// ranIndex 1: answer[0] is vowel 5, answer[1] is 11-10 = 1 and answer[2] is 13-10
				// = 3.
				answer[ranIndex - 1] = PunjabiAlphabet.vowelNames[questionOrder[questionIndex]];

				if(ranIndex != 1) 
				{
						 if(questionOrder[questionIndex] + 3 > 9)
						 answer[0] = PunjabiAlphabet.vowelNames[(questionOrder[questionIndex] + 3 - 10)];
						 else
						 answer[0] = PunjabiAlphabet.vowelNames[(questionOrder[questionIndex] + 3)];
				}
			
				if(ranIndex != 2)
				{
						 if(questionOrder[questionIndex] + 6 > 9)
						 answer[1] = PunjabiAlphabet.vowelNames[(questionOrder[questionIndex] + 6 - 10)];
						 else
						 answer[1] = PunjabiAlphabet.vowelNames[(questionOrder[questionIndex] + 6)];
				}
				if(ranIndex != 3)
				{
						 if(questionOrder[questionIndex] + 8 > 9)
						 answer[2] = PunjabiAlphabet.vowelNames[(questionOrder[questionIndex] + 8 - 10)];
						 else
						 answer[2] = PunjabiAlphabet.vowelNames[(questionOrder[questionIndex] + 8)];
				}												
				 
				showResult("QUESTION " + (questionIndex + 1) +
										" OF " + questionCount + "#FIND VOWEL SOUND OF",
										answer[0], answer[1], answer[2], 4, ranIndex, 0);


			
			break;
								 
		}


		// Tells checkAnswer that the next confirmation grades this question instead of moving on.
		answerPending=true;
	
	}



	/**
	 * Resets the test counters. The caller must fill questionOrder first and call askQuestion
	 * afterwards to show the first question.
	 */
	private void startTest(String header,boolean logo,int count,boolean showTestLogo,int testType,boolean random)
	{
		screenState=STATE_TEST;
		this.questionHeader=header;        	
		this.showTestLogo=showTestLogo; 	
		// -1 so that the increment in askQuestion lands on entry 0.
		questionIndex=-1;
		correctCount=0;
		questionCount=count;
		this.testType=testType;		

		// Shuffles only the first questionCount entries, so leftover values beyond them have no
		// effect.
		if(random)shuffle(questionOrder, questionCount);
	}


	/**	Primary Method to generate random/mixed array of
	*	integers.
	*/	

	public static final void shuffle(int[] p_arr, int p_arrLen)
	{
		// In-place Fisher–Yates shuffle of the first p_arrLen entries: each position from the end
		// swaps with a random position at or below it. Lengths 0 and 1 leave the array unchanged.
		Random numGen = new Random();		 

		for ( int i = p_arrLen - 1 ; i > 0; --i) {			 
			   // The remainder's magnitude is below the divisor, so Math.abs keeps r within 0 to i.
			   int r = Math.abs(numGen.nextInt() % (i + 1));				 
			   int tmp = p_arr[r];				 
			   p_arr[r] = p_arr[i];				 
			   p_arr[i] = tmp;
		}
	}



	// Show results
	private void showResult(String questionPrompt,String answer1,String answer2,String answer3,int optionCount,int correctAnswer,int selected)
	{
		// Reuses the test screen for both questions and results. optionCount decides how many of
		// answer1..answer3 are drawn and where the final exit row sits.
		screenState=STATE_TEST;
		this.questionPrompt=questionPrompt;        	
		this.answer1=answer1; 
		this.answer2=answer2;  
		this.answer3=answer3;	
		this.optionCount=optionCount;
		this.correctAnswer=correctAnswer;
		// highlighted and selected both start at the given row, so the first paint marks that row.
		// Wrong-answer results start at row 1 ("NEXT QUESTION") rather than at the shown answer.
		highlighted=selected;
		this.selected=selected;
		markDirty();
	}


	// Try to display question image in a box
	private int drawImageBox(Graphics g,int y)
	{		
		// Draws a 38-pixel white framed box at y with the current question's image, and returns
		// y+42 as the top of the next block.
		g.setColor(0xFFFFFF);
		g.fillRect(4, y,viewWidth-8, 38);		

	
		switch(testType)
		{
			case 1:
				// For the 128-wide view the image's left edge is (128-44)>>1 = 42.
				g.drawImage(renderer.consonantImages[ questionOrder[questionIndex]], (viewWidth-44)>>1, y, Graphics.TOP|Graphics.LEFT);						
				break;
	
			case 2:
				g.drawImage(renderer.vowelImages[ questionOrder[questionIndex]], (viewWidth-44)>>1, y, Graphics.TOP|Graphics.LEFT);						
				break;
		}

	
		g.setColor(0x000000);
		g.drawRect(4, y,viewWidth-8, 38);

			
		return(y+38+4);
	}


	// Draw all screens with background
	private void drawScreen(Graphics g) 
	{
		
		// Full redraw for the current state: background, decorative circles, then the
		// view-relative content. For the test and message screens it also records answerY or bodyY
		// for paint.
		switch(screenState)
		{
			case STATE_SPLASH:
			break;

			case STATE_MENU:
				
				// Background
				g.setColor(0xccffcc);
				g.fillRect(0,0,screenWidth,screenHeight);		

				// The circles and later drawing are in view coordinates, but the background fill
				// above covers the whole screen before translating.
				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
				g.setColor(0xaaddaa);
				g.fillArc(80,80,70,70,0,360);	
				g.fillArc(45,75,30,30,0,360);
				g.clipRect(0, 0, viewWidth, viewHeight );				
				
				renderer.drawLogo(g,(viewWidth-128)>>1,0);		
				
				// Menu rows at x 28 leave room on the left for the cursor, 12 pixels apart from y
				// 18.
				renderer.drawTextBar(g, "INTRODUCTION ",  4+24, 18,viewWidth-32,0xFFFFFF, false);				
				renderer.drawTextBar(g, "BROWSE ALPHABET",  4+24, 18+12,viewWidth-32,0xFFFFFF, false);
				renderer.drawTextBar(g, "ALPHABET TEST", 4+24, 18+12+12,viewWidth-32,0xFFFFFF, false);
				renderer.drawTextBar(g, "BROWSE VOWELS", 4+24, 18+12+12+12,viewWidth-32,0xFFFFFF, false);
				renderer.drawTextBar(g, "VOWELS TEST",  4+24, 18+12+12+12+12,viewWidth-32,0xFFFFFF, false);				
				renderer.drawTextBar(g, "WHERE NEXT ?", 4+24, 18+12+12+12+12+12,viewWidth-32,0xFFFFFF, false);				
				renderer.drawTextBar(g, "HELP AND INFO",  4+24, 18+12+12+12+12+12+12,viewWidth-32,0xFFFFFF, false);				
				renderer.drawTextBar(g, "EXIT",  4+24, 18+12+12+12+12+12+12+12,viewWidth-32,0xFFFFFF, false);
				// The banner is drawn in full here, and paint redraws it on each change.
				renderer.drawTextBar(g, bannerTexts[bannerIndex],  4, viewHeight-12, viewWidth-8, 0xFFEEEE, true);	
				
			break;			

			case STATE_IMAGEINTRO:
				
				// Background
				g.setColor(0xccffcc);
				g.fillRect(0,0,screenWidth,screenHeight);		

				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());	
				g.setColor(0xaaddaa);				
				g.fillArc(80,80,70,70,0,360);
				g.fillArc(45,75,30,30,0,360);
				g.clipRect(0, 0, viewWidth, viewHeight );				
				
				renderer.drawLogo(g,(viewWidth-128)>>1,0);

				// Body text
				renderer.drawTextBar(g, "BROWSE ALPHABET",  4, 18, viewWidth-8, 0xFFFFFF, true);
				g.setColor(0xFFFFFF);
				g.fillRect(4, 30,viewWidth-8, 38);
				// The browse screens place the image at the box's left edge and the name 44 pixels
				// to its right.
				g.drawImage(renderer.consonantImages[ browseIndex], 4, 30, Graphics.TOP|Graphics.LEFT);                                                 
				g.setColor(0x000000);                                                                                             
				g.drawRect(4, 30,viewWidth-8, 38);

				renderer.drawWrappedText(g, PunjabiAlphabet.consonantNames[browseIndex], 4+44,48, viewWidth-4-44, true);
				renderer.drawTextBar(g, PunjabiAlphabet.consonantDescriptions[browseIndex], 4,70, viewWidth-8, 0xFFFFFF, false);                                      
				// Shows a 1-based position: browseIndex 0 displays "LETTER 1 OF 40".
				renderer.drawTextBar(g, "LETTER " + (browseIndex+1) + " OF 40", 4, 82, viewWidth-8, 0xFFFFFF, false );

				// Bottom labels for the three browse actions, with the key hints on the row below.
				renderer.drawTextBar(g, "PREV",  4, viewHeight-28, 39, 0xFFCCCC, true);
				renderer.drawTextBar(g, "MENU",  45, viewHeight-12-16, 38, 0xFFCCCC, true);
				renderer.drawTextBar(g, "NEXT",  85, viewHeight-28, 39, 0xFFCCCC, true);

				renderer.drawTextBar(g, "KEY 4",  4, viewHeight-16, 39, 0xFFFFFF, true);
				renderer.drawTextBar(g, "KEY 2",  45, viewHeight-16, 38, 0xFFFFFF, true);
				renderer.drawTextBar(g, "KEY 6",  85, viewHeight-16, 39, 0xFFFFFF, true);

				
			break;

			case STATE_IMAGEINTROVOWELS:
				
				// Background
				g.setColor(0xccffcc);
				g.fillRect(0,0,screenWidth,screenHeight);		

				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());	
				g.setColor(0xaaddaa);
				g.fillArc(80,80,70,70,0,360);
				g.fillArc(45,75,30,30,0,360);
				g.clipRect(0, 0, viewWidth, viewHeight );				
				
				renderer.drawLogo(g,(viewWidth-128)>>1,0);

				// Body text
				renderer.drawTextBar(g, "BROWSE VOWELS",  4, 18, viewWidth-8, 0xFFFFFF, true);
				g.setColor(0xFFFFFF);
				g.fillRect(4, 30,viewWidth-8, 38);
				g.drawImage(renderer.vowelImages[ browseIndex], 4, 30, Graphics.TOP|Graphics.LEFT);                                                 
				g.setColor(0x000000);			            
                                                                                                                                                
				g.drawRect(4, 30,viewWidth-8, 38);

				renderer.drawWrappedText(g, PunjabiAlphabet.vowelNames[browseIndex], 4+44,48, viewWidth-4-44, true);
				renderer.drawTextBar(g, PunjabiAlphabet.vowelDescriptions[browseIndex], 4,70, viewWidth-8, 0xFFFFFF, false);                                      
				renderer.drawTextBar(g, "VOWEL " + (browseIndex+1) + " OF 10", 4, 82, viewWidth-8, 0xFFFFFF, false );

				renderer.drawTextBar(g, "PREV",  4, viewHeight-28, 39, 0xFFCCCC, true);
				renderer.drawTextBar(g, "MENU",  45, viewHeight-12-16, 38, 0xFFCCCC, true);
				renderer.drawTextBar(g, "NEXT",  85, viewHeight-28, 39, 0xFFCCCC, true);
				
				renderer.drawTextBar(g, "KEY 4",  4, viewHeight-16, 39, 0xFFFFFF, true);
				renderer.drawTextBar(g, "KEY 2",  45, viewHeight-16, 38, 0xFFFFFF, true);
				renderer.drawTextBar(g, "KEY 6",  85, viewHeight-16, 39, 0xFFFFFF, true);

			
			break;

			case STATE_TEST:
			{
				
				// Background
				g.setColor(0xccffcc);
				g.fillRect(0,0,screenWidth,screenHeight);		

				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
				g.setColor(0xaaddaa);
				g.fillArc(80,80,70,70,0,360);
				g.fillArc(45,75,30,30,0,360);	
				
				g.clipRect(0, 0, viewWidth, viewHeight);

				
				// Body text
				int y=1;			
				
				// Without the logo the header starts at y 1 instead of 18.
				if(showTestLogo)
				{
					renderer.drawLogo(g,(viewWidth-128)>>1,0);
					y=18;
				}
					
				renderer.drawTextBar(g, questionHeader,  4, y, viewWidth-8, 0xFFFFFF, true);	
				// The prompt wraps below the 12-pixel header plus a 4-pixel gap, and
				// drawWrappedText returns the y after its last line.
				y=renderer.drawWrappedText(g, questionPrompt,  4, y+12+4, viewWidth-8, true);		

				y = drawImageBox(g, y);

				// Saved so the overlay in paint lines up with these answer rows.
				answerY = y;

				
				renderer.drawTextBar(g, answer1,  4+24, y, viewWidth-32, 0xFFFFFF, false);
				y=y+12;
				// Each extra row is drawn only if optionCount includes it. Result screens have 2
				// or 3 rows and question screens have 4, the fourth being the abort row.
				if(optionCount>1)
				{
					renderer.drawTextBar(g, answer2,  4+24, y, viewWidth-32, 0xFFFFFF, false);
					y=y+12;
				}
				if(optionCount>2)
				{
					renderer.drawTextBar(g, answer3,  4+24, y, viewWidth-32, 0xFFFFFF, false);
					y=y+12;
				}
				if(optionCount>3)
				{
					renderer.drawTextBar(g,"- ABORT TEST -",4+24, y,viewWidth-32,0xFFEEEE, true);					
				}
					

				
				
			}
			break;
			

			case STATE_MESSAGE:
			{				
				// Background
				g.setColor(0xccffcc);
				g.fillRect(0,0,screenWidth,screenHeight);		

				g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
				g.setColor(0xaaddaa);
				g.fillArc(80,80,70,70,0,360);
				g.fillArc(45,75,30,30,0,360);	
				g.clipRect(0, 0, viewWidth, viewHeight);

				
				// Body text
				int y=1;			
				
				if(showLogo)
				{
					renderer.drawLogo(g,(viewWidth-128)>>1,0);
					y=18;
				}
					
				renderer.drawTextBar(g, headerText,  4, y, viewWidth-8, 0xFFFFFF, true);	
				// A 6-pixel gap follows the body text before the options start.
				y=renderer.drawWrappedText(g, bodyText,  4, y+12+4, viewWidth-8, bodyCentered);		
				y=y+6;
				// Stored for paint, which draws the option overlay from this y.
				bodyY=y;

				renderer.drawTextBar(g, firstOption,  4+24, y, viewWidth-32, 0xFFFFFF, false);					
				y=y+12;
				
				// -1 marks a single-option page, so the second row is not drawn.
				if(secondOptionState!=-1)
				{
					renderer.drawTextBar(g, secondOption,  4+24, y, viewWidth-32, 0xFFFFFF, false);
				}
					
				

				
				
			}
			break;


		}	
	}		
	
	
	
	/**
	 * The platform calls this when the canvas is shown again, so the next paint redraws the whole
	 * background.
	 */
	public final void showNotify()
	{
		markDirty();
	}	

	//Stops the running thread
	public final void stopThread()
	{
		// Ends the loop after its current pass and drops the images held by this object.
		running=false;
		thread=null;

		logoImage=null;        
	
	}

	

//////////////////////////////////////////////////////////////////////////////////////////////////////////
//
// Splash Screen
//
//////////////////////////////////////////////////////////////////////////////////////////////////////////


	//Draw Splash Logo Screen to canvas
	public final void drawSplash(Graphics g)
	{    
		// Fills the whole screen white and centres each text line using the width of its font.
		// This runs directly on the screen, before the view origin is set.
		g.setColor(0xFFFFFF);                                                                   
        	g.fillRect(0,0,screenWidth,screenHeight);                                             

		//Title
        	g.setColor(0xaa);    
        	Font titleFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);        
        	g.setFont(titleFont);                                                           
        	int widthTitle=titleFont.stringWidth("LEARN PUNJABI 1");                     
        	g.drawString("LEARN PUNJABI 1",(screenWidth-widthTitle)>>1,8,Graphics.LEFT | Graphics.TOP);      

		//Sub-Title
        	int widthSubTitle=titleFont.stringWidth("- PLEASE WAIT -");                          
        	g.drawString("- PLEASE WAIT -",(screenWidth-widthSubTitle)>>1,10+titleFont.getHeight(),Graphics.LEFT | Graphics.TOP);      		

		//Footer
        	g.setColor(0);    
        	Font authorFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        	g.setFont(authorFont);  
    	    	int widthAuthor=authorFont.stringWidth("WWW.SAMPLESOFT.EXAMPLE");                                              
        	g.drawString("WWW.SAMPLESOFT.EXAMPLE",(screenWidth-widthAuthor)>>1,screenHeight-18,Graphics.LEFT | Graphics.TOP);     

		//Logo
        	g.drawImage(logoImage,(screenWidth-104)>>1,(screenHeight-18)>>1,Graphics.LEFT | Graphics.TOP);					
		
	}


	//Key Action
	public final void keyPressed(int keyCode)
	{
		
		// Input is read as game actions, so the physical keys depend on the device. Every handler
		// that changes what is drawn marks the screen dirty or sets highlighted so that paint
		// redraws.
		switch(screenState) 
		{			
			case STATE_MENU:

				switch(getGameAction(keyCode))
				{
					case UP:	
							// Records the old row in highlighted before moving, so paint can erase
							// it. The menu rows are limited to 0..7.
							if(selected>0)
							{
								highlighted=selected;
								selected--;
								
							}
										
						break;
			
					case DOWN:															
							if(selected<7)
							{
								highlighted=selected;
								selected++;
								
							}		
						break;
			
					case FIRE:					
							// FIRE on the menu opens the selected row's screen through handleMenu.
							handleMenu();
						break;
			
				}											
							
				
			break;

			case STATE_IMAGEINTRO:

				switch(getGameAction(keyCode))
				{
					case UP:
						
						// UP leaves browsing and returns to the menu. The menu keeps its previous
						// selected row.
						screenState=STATE_MENU;
						markDirty();

						break;

					case LEFT:						
						
							// Dec focus
							browseIndex--;
							// Wraps around the 40 consonants: LEFT from 0 goes to 39 and RIGHT
							// from 39 goes to 0.
							if(browseIndex<0)
								browseIndex=39;
							markDirty();

							

						break;

					case RIGHT:	
							
							// Inc focus	
							browseIndex++;
							if(browseIndex>=40)
								browseIndex=0;
							markDirty();												

							
						break;			
				}

			break;

			case STATE_IMAGEINTROVOWELS:

				switch(getGameAction(keyCode))
				{
					case UP:
						
						screenState=STATE_MENU;
						markDirty();

					break;

					case LEFT:						
						
						// Dec focus
						browseIndex--;
						// Vowel browsing wraps around 10 entries instead of 40.
						if(browseIndex<0)
							browseIndex=9;
								markDirty();

					break;

					case RIGHT:	
						
						// Inc focus	
						browseIndex++;
						if(browseIndex>=10)
							browseIndex=0;							
						markDirty();

					break;

				}

			break;
	
			case STATE_TEST:
				switch(getGameAction(keyCode))
				{
					case UP:
						
						// The row limit comes from optionCount, so results with 2 or 3 rows cannot
						// move past their last row.
						if(selected>0)
						{
							highlighted=selected;
							selected--;
							
						}					
						
						break;
			
					case DOWN:
						
						// On a question screen optionCount is 4, so rows 0..3 can be reached, the
						// last being the abort row.
						if(selected<optionCount-1)
						{
							highlighted=selected;
							selected++;
							
						}	
				
						break;
			
					case FIRE:
				
							checkAnswer();
						
															
						break;
								
				}			
	
			break;
			
			case STATE_MESSAGE:
					
					switch(getGameAction(keyCode))
					{
						case UP:	
								if(selected>0)
								{
									highlighted=selected;
									selected--;
									
								}					
							break;
				
						case DOWN:
								// DOWN reaches row 1 only when the page has a second option.
								if(selected<1)
								{
									if(secondOptionState!=-1)
									{
										highlighted=selected;
										selected++;
										
									}
								}		
							break;
				
						case FIRE:
							
									applySelection();
							
					}						
												
														
			break;
								
		
								
		
		}
	}

	private void applySelection()
	{
	// Turns the chosen option into the next state. For page states it shows the page, otherwise it
	// just switches screens (for example STATE_MENU).
	if(selected==0)screenState=firstOptionState;
					else screenState=secondOptionState;
	
					// Each page names the following page as its first option and STATE_MENU as
					// its second. The last page passes -1, so it shows only one option.
					if(screenState>=STATE_INTRODUCTION&&screenState<=199)
					{					
						switch(screenState)
						{
							// Each showMessage call already sets STATE_MESSAGE, so the page's own
							// number is kept only in firstOptionState and secondOptionState.
							case STATE_INTRODUCTION:
								showMessage("INTRODUCTION 1 OF 5","WHAT IS PUNJABI" + 
								"##A LANGUAGE OF THE INDIAN SUB-CONTINENT PRIMARILY THE PUNJAB SPOKEN BY SIKH HINDU AND MUSLIM COMMUNITIES.", 
								"NEXT PAGE","BACK TO MENU",STATE_INTRODUCTION1,STATE_MENU,false,true);						
								break;
							case STATE_INTRODUCTION1:
								showMessage("INTRODUCTION 2 OF 5","THE WRITTEN FORM OF PUNJABI VARIES IN THESE FAITHS - IN SIKHISM REFERRED TO AS GURUMUKHI AS THE LANGUAGE OF THE GURUS INTRODUCED BY GURU ANGAD DEVJI IN THE 16TH CENTURY.",
								"NEXT PAGE","BACK TO MENU",STATE_INTRODUCTION2,STATE_MENU,false,true);
								break;	
							case STATE_INTRODUCTION2:
								showMessage("INTRODUCTION 3 OF 5","GURUMUKHI HAS 40 LETTERS. THE FIRST 3 ARE LETTERS ARE VOWELS. BY ADDING SYMBOLS TO VOWEL LETTERS CREATES A TOTAL OF 10 VOWELS.",
								"NEXT PAGE","BACK TO MENU",STATE_INTRODUCTION3,STATE_MENU,false,true);
								break;	
							case STATE_INTRODUCTION3:
								showMessage("INTRODUCTION 4 OF 5","A PAUSE OR END OF A SENTENCE IS MARKED WITH A VERTICAL BAR. FOR A LONGER PAUSE TWO VERTICAL BARS ARE USED.",
								"NEXT PAGE","BACK TO MENU",STATE_INTRODUCTIONEND,STATE_MENU,false,true);
								break;
							case STATE_INTRODUCTIONEND:
								showMessage("INTRODUCTION 5 OF 5","THE NEXT SECTION ALLOWS YOU TO BROWSE THROUGH THE ALPHABET AND UNDERSTAND HOW THE LETTERS SOUND.",
								"BACK TO MENU","",STATE_MENU,-1,false,true);
								break;
	
						}
						
						// Ensures the message state even if a number in 100..199 has no page here.
						screenState=STATE_MESSAGE;	
						
					}	
	
					// This range check runs after the introduction block. It cannot match, because
					// that block has already changed screenState to STATE_MESSAGE.
					if(screenState>=STATE_NEXTSTEPS&&screenState<=599)
					{					
						switch(screenState)
						{
							case STATE_NEXTSTEPS:
								showMessage("WHERE NEXT - 1 OF 3","THIS LEARNING TOOL INTRODUCES THE ALPHABET AND HOW THE LETTERS SOUND. USE THIS TOOL AND THE TESTS TO BECOME COMFORTABLE WITH THE LETTERS.",
								"NEXT PAGE","BACK TO MENU",STATE_NEXTSTEPS1,STATE_MENU,false,true);						
								break;
							case STATE_NEXTSTEPS1:
								showMessage("WHERE NEXT - 2 OF 3","LOOK OUT FOR THE NEXT TOOL IN THE SERIES FOR TAKING THE NEXT STEP.",
								"NEXT PAGE","BACK TO MENU",STATE_NEXTSTEPSEND,STATE_MENU,false,true);
								break;					
							case STATE_NEXTSTEPSEND:
								showMessage("WHERE NEXT - 3 OF 3","YOUR FEEDBACK ON THIS TOOL WILL BE MUCH APPRECIATED. PLEASE VISIT WWW.SAMPLESOFT.EXAMPLE TO CONTACT US.",
								"BACK TO MENU","",STATE_MENU,-1,false,true);
								break;
	
						}
						
						screenState=STATE_MESSAGE;	
						
					}
	
					if(screenState==STATE_CLOSEAPP)
					{
					
							// The YES option of the EXIT page asks the midlet to exit.
							midlet.GameExit();
						
	
					}
	
					// A full redraw is needed because every path here changes the screen.
					markDirty();
	
	}

	/**
	 * The last row exits to the menu at any stage. Otherwise the first confirmation grades the
	 * answer and shows a result, and the next one asks the next question or ends the test.
	 */
	private void checkAnswer()
	{				
					
				
						// The last row is the abort row in every test screen, whatever optionCount
						// is: row 3 of 4, row 1 of 2 or row 2 of 3.
						if((selected+1)==optionCount)
						{
							// Back to selection screen
							screenState=STATE_MENU;						
							markDirty();
								
						}
						else
						{
							if(answerPending)
							{
								//Check answer	
								if(selected+1==correctAnswer)
								{	
									// The right answer counts towards the final score and gives a
									// two-row result: "NEXT QUESTION" and "ABORT TEST".
									correctCount++;
									showResult("QUESTION " + (questionIndex + 1) + 
										" OF " + questionCount + "#- CORRECT -",
										"NEXT QUESTION", "ABORT TEST", "", 2, 0, 0);
								}
								else 
								{
	
										
									// A wrong answer gives a three-row result: the right name in
									// row 0 and the cursor on "NEXT QUESTION" in row 1. Confirming
									// row 0 also moves on.
									if(testType==1)
										showResult("QUESTION " + (questionIndex + 1) + 
										" OF " + questionCount + "#WRONG - ANSWER BELOW", 
										PunjabiAlphabet.consonantNames[ questionOrder[questionIndex] ], "NEXT QUESTION", "ABORT TEST",3,0,1);
										
									if(testType==2)
										showResult("QUESTION " + (questionIndex + 1) + 
										" OF " + questionCount + "#WRONG - ANSWER BELOW", 
										PunjabiAlphabet.vowelNames[ questionOrder[questionIndex] ], "NEXT QUESTION", "ABORT TEST",3,0,1);
																				
								}         
	
								
								// Cleared in both cases, so the next confirmation takes the branch
								// below instead of grading again.
								answerPending = false;
								
							}
							else
							{
								// The test ends after the last question's result. With 10
								// questions, questionIndex 9 gives 9+1 == 10 and shows the score
								// page.
								if((questionIndex+1)==questionCount)
								{
									showMessage("END OF TEST","YOU CORRECTLY ANSWERED " + 
										correctCount + " FROM " + questionCount + " QUESTIONS.",
										"BACK TO MENU","", STATE_MENU,-1, true, true);
								}
								else
									askQuestion();
							}
							
						}				
	
						markDirty();
	}

	// Handle menu Selection
	private void handleMenu()
	{

		// Each of the 8 menu rows opens its own screen. The introduction and "where next" rows
		// reuse applySelection by setting firstOptionState and forcing selected to 0.
		if(selected==0)
		{
			// Enters the first introduction page as if "NEXT PAGE" had been chosen.
			firstOptionState = STATE_INTRODUCTION;
			selected=0;
			applySelection();
		}
		else if(selected==1)
		{
		
			browseIndex = 0;
			screenState = STATE_IMAGEINTRO;
			markDirty();
	
			
		}
		else if(selected==2)
		{

			// questionOrder must hold 0..39 before startTest shuffles it and askQuestion reads
			// entry 0.
			for (int i=0; i<40; i++) 
				questionOrder[i] = i;

			// Letter Test 
			startTest("ALPHABET TEST",true,40,false,1,true);
			// Shows the first question right away, with questionIndex going from -1 to 0.
			askQuestion();
	
	
		}
		else if(selected==3)
		{
	
			browseIndex = 0;
			screenState = STATE_IMAGEINTROVOWELS;
			markDirty();
	
		}
		else if(selected==4)
		{
		
			// The vowel test only fills and shuffles the first 10 entries.
			for (int i=0; i<10; i++) 
				questionOrder[i] = i;

			// Vowel Test
			startTest("VOWELS TEST",true,10,false,2,true);
			// The first vowel question is asked at once, just as in the alphabet test.
			askQuestion();
	
	
		}
		else if(selected==5)
		{
			// Opens the first "where next" page through the same path as the introduction.
			firstOptionState = STATE_NEXTSTEPS;
			selected=0;
			applySelection();
		}
		else if(selected==6)
		{
	
				// A single-option page: secondOptionState -1 hides the second row and keeps the
				// cursor on "BACK TO MENU".
				showMessage("HELP AND INFO","A SAMPLESOFT PRODUCT#WWW.SAMPLESOFT.EXAMPLE##SPONSORED BY#"+
				"#WWW.SPONSORONE.EXAMPLE#SPONSORTWO.EXAMPLE#WWW.SPONSORTHREE.EXAMPLE","BACK TO MENU","",STATE_MENU,-1, true, true);
	
		}
		else if(selected==7)
		{
	
				// YES leads to STATE_CLOSEAPP and NO to STATE_MENU, and applySelection handles
				// both.
				showMessage("EXIT","Do you want to quit this program","YES","NO", STATE_CLOSEAPP,STATE_MENU, true, true);
		}
	}	


}
