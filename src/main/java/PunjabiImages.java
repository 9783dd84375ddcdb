/*
 * Loads every bitmap the app draws from JAR resources and renders text with them as a fixed
 * 6-pixel-wide bitmap font. loadImages must succeed before any draw method is called, because each
 * draw method reads the image fields it fills. Text drawing maps A to Z, 0 to 9, '-' and '.' to
 * glyph images and leaves a blank 6-pixel cell for any other character. drawWrappedText also
 * uppercases and wraps, stepping 7 pixels per line.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PunjabiImages 
{
	public Image logo; 
	public Image cursor;
	public Image letterImages[];
	public Image digitImages[];
	public Image symbolImages[];
	public Image consonantImages[];
    public Image vowelImages[];
	
	/**
	 * Returns false on the first IOException. Images loaded before the failure stay set, and later
	 * array slots stay null.
	 */
	public final boolean loadImages()
	{
		try
		{ 
			logo=Image.createImage("/images/LPlogo.png");
			cursor=Image.createImage("/images/menucursor.png");
			
			letterImages = new Image[26];
			digitImages = new Image[10];
			symbolImages = new Image[2];
			consonantImages = new Image[40];
			vowelImages = new Image[10];
			
			for(int i=0;i<=25;i++)
			{
				// (char)(65 + i) runs from 'A' to 'Z', giving /images/A.png through /images/Z.png.
				letterImages[i]=Image.createImage("/images/"+((char)(65 + i)+".png"));
			}
			
			for(int i=0;i<=9;i++)
			{
				digitImages[i]=Image.createImage("/images/"+i+".png");
			}

			symbolImages[0]=Image.createImage("/images/dash.png");
			symbolImages[1]=Image.createImage("/images/fullstop.png");

			for(int i=0;i<40;i++)
			{
				consonantImages[i]=Image.createImage("/punjabiletters/"+PunjabiAlphabet.consonantNames[i].toLowerCase()+"1.png");
			}
 
            for(int i=0;i<10;i++)
            { 
                vowelImages[i]=Image.createImage("/punjabiletters/vowel_"+PunjabiAlphabet.vowelNames[i].toLowerCase()+".png");
            }
		}
		catch(IOException e)
		{
			System.out.println(e);
			return false;
		}
		return true;	
	}
	
	public final void drawLogo(Graphics g,int x,int y)
	{
		g.drawImage(logo,x,y,Graphics.LEFT|Graphics.TOP);
	}
	
	/**
	 * Draws a 10-pixel-tall bordered bar filled with colour c, then the text inset by 3 pixels.
	 * Lowercase letters fall into the blank-cell branch, so callers must pass uppercase. Colour c
	 * stays set on g afterwards.
	 */
	public final void drawTextBar(Graphics g, String s, int x, int y, int w, int c, boolean center)
	{
		int i=0;char ss;
		g.setColor(0x00000000);
		g.drawRect(x,y,w,10);
		g.setColor(c);
		g.fillRect(x+1,y+1,w-1,9);
		w-=6;x+=3;y+=3;
		if(center)
		{
			// For a bar 66 wide, w becomes 60; a 5-character string is 30 pixels wide, so x moves
			// right by (60-30)>>1 = 15. Text wider than w gives a negative shift.
			x += (w - (s.length() * 6)) >> 1;
		}
		for(i=0;i<s.length();i++)
		{
			ss=s.charAt(i);
			if(ss >= 'A' && ss <= 'Z')
			{
				// ss-65 turns 'A' into index 0; ss-48 below does the same for '0'.
				g.drawImage(letterImages[ss-65],x,y,Graphics.LEFT|Graphics.TOP);
				x+=6;
			}
			else
			{
				if(ss >= '0' && ss <= '9')
				{
					g.drawImage(digitImages[ss-48],x,y,Graphics.LEFT|Graphics.TOP);
					x+=6;
				}
				else
				{
					if(ss == '-')
					{
						g.drawImage(symbolImages[0],x,y,Graphics.LEFT|Graphics.TOP);
						x+=6;
					}
						else
						{
							
						 	if(ss == '.')
							{
								g.drawImage(symbolImages[1],x,y,Graphics.LEFT|Graphics.TOP);
								x+=6;
						 
							}
							else
							{ 
								x+=6;	
							}
						} 
					 
				}	
			}  
			
		}
	}
	
	/**
	 * Uppercases the text, breaks at the last space once a line passes w (a word longer than the
	 * line is cut) or at '#', and returns the y just below the last line.
	 */
	public final int drawWrappedText(Graphics g, String s, int x, int y, int w, boolean center)
	{
		int i=0,j=0,space=-1,xx;char ss;
		int ss_length=s.length();
		s=s.toUpperCase();
		for(i=0;i<ss_length;i++)
		{
			ss=s.charAt(i); 
			
			if(ss==' ')
			{
				space=i;
			}
			// '#' forces a line break
			if( (i-j)*6>w || ss=='#' )
			{
				if(ss=='#')
				{space=i;}
				
				// A word longer than the line has no space to break at: it is cut after the
				// last glyph that fits, and the next glyph starts the next line.
				int end=space;
				// Example: with w=30 and "ABCDEFGH", the break fires at i=6 because 36>30. No
				// space exists, so sub is "ABCDE" (30 pixels) and the next line starts at 'F'.
				if(space<j)
				{end=i-1;space=i-2;}
				
				String sub=s.substring(j,end);
				
				xx=x;
				
				if(center)
				{
					xx += (w - (sub.length() * 6)) >> 1;
				}
				
				// j is reused as the glyph counter here; the lines below reset it to the next
				// line's start before the outer loop reads it again.
				for(j=0;j<sub.length();j++)
				{
					ss=sub.charAt(j);
					if(ss >= 'A' && ss <= 'Z')
					{
						g.drawImage(letterImages[ss-65],xx,y,Graphics.LEFT|Graphics.TOP);
						xx+=6;
					}
					else
					{
						if(ss >= '0' && ss <= '9')
						{
							g.drawImage(digitImages[ss-48],xx,y,Graphics.LEFT|Graphics.TOP);
							xx+=6;
						}
						else
						{
							if(ss == '-')
							{
								g.drawImage(symbolImages[0],xx,y,Graphics.LEFT|Graphics.TOP);
								xx+=6;
							}
								else
								{
									if(ss == '.')
									{
										g.drawImage(symbolImages[1],xx,y,Graphics.LEFT|Graphics.TOP);
										xx+=6;

									}
									else
									{ 
										xx+=6;	
									}
								}
						}
					}
				}
				// The loop's i++ resumes after the space or '#', which is never drawn, or at the
				// glyph after a cut.
				i=space;
				j=space+1;
				y+=7;
			}
		}	 
		// Whatever follows the last break is drawn as the final line. A trailing '#' leaves this
		// empty, so the returned y ends up one blank line lower.
		String sub=s.substring(j,ss_length);
		xx=x;
		if(center)
		{
			xx += (w - (sub.length() * 6)) >> 1;
		}
		for(j=0;j<sub.length();j++)
		{
			ss=sub.charAt(j);
			if(ss >= 'A' && ss <= 'Z')
			{
				g.drawImage(letterImages[ss-65],xx,y,Graphics.LEFT|Graphics.TOP);
				xx+=6;
			}
			else
			{
				if(ss >= '0' && ss <= '9')
				{
					g.drawImage(digitImages[ss-48],xx,y,Graphics.LEFT|Graphics.TOP);
					xx+=6;
				}
				else
				{
					if(ss == '-')
					{
						g.drawImage(symbolImages[0],xx,y,Graphics.LEFT|Graphics.TOP);
						xx+=6;
					}
					else
					{
						if(ss == '.')
						{
							g.drawImage(symbolImages[1],xx,y,Graphics.LEFT|Graphics.TOP);
							xx+=6;

						}
						else
						{ 
							xx+=6;	
						}
					}
			}
		}
		}	
		return y+7;
	}

	/**
	 * Draws the cursor image, then two light-green 4-by-8 strips, one just left of x and one
	 * starting 8 pixels right of x. That colour stays set on g afterwards.
	 */
	public final void drawMenuCursor(Graphics g,int x,int y)
	{
		g.drawImage(cursor,x,y,Graphics.LEFT|Graphics.TOP);
		
		g.setColor(0x00CCFFCC);
		g.fillRect(x-4,y,4,8);
		g.fillRect(x+8,y,4,8);
	}
  
}
