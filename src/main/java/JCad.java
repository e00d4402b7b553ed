import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.Timer;

public class JCad extends JFrame implements MouseListener, MouseMotionListener, KeyListener
{
	BufferedImage bi;
	Graphics2D big;
	UserIOBuffer userIOBuffer = new UserIOBuffer();
	boolean graphicsInitialized = false;
	static long mainLoopStartTime;
	
	public JCad()
	{
		new Reference( this );
		
		new DefaultWindows();
		
		new Environment();
		
		addWindowListener(new WindowAdapter() 			// Listens for "Close Window" event
			{
				public void windowClosing(WindowEvent e) 
				{
					System.exit(0);
				}
			}
		);
		
		setTitle( Global.applicationName );
		setSize( new Dimension( Global.screenResolutionX, Global.screenResolutionY ) );
		show();
		// The off-screen image matches the 800 by 600 frame and the virtual screen bounds used in
		// JCWindowCollection.
		bi = new BufferedImage( Global.screenResolutionX, Global.screenResolutionY, BufferedImage.TYPE_INT_RGB );
		big = bi.createGraphics();
		
		addMouseListener( this );
		addMouseMotionListener( this );
		addKeyListener( this );
	}
	
	public void mouseEntered( MouseEvent event )
	{
		// Listener methods only queue events. userIOBuffer.process handles them later on the main
		// loop thread.
		userIOBuffer.addMouseEnteredEvent( event.getX(), event.getY() );
	}

	public void mouseExited( MouseEvent event )
	{
		userIOBuffer.addMouseExitedEvent( event.getX(), event.getY() );
	}
	
	public void mousePressed( MouseEvent event )
	{
		userIOBuffer.addMousePressedEvent( event.getX(), event.getY() );
	}
	
	public void mouseReleased( MouseEvent event )	
	{
		userIOBuffer.addMouseReleasedEvent( event.getX(), event.getY() );
	}
	
	public void mouseClicked( MouseEvent event )
	{
		userIOBuffer.addMouseClickedEvent( event.getX(), event.getY() );
	}

	public void mouseDragged( MouseEvent event )
	{
		userIOBuffer.addMouseDraggedEvent( event.getX(), event.getY() );
	}
	
	public void mouseMoved( MouseEvent event )
	{
		userIOBuffer.addMouseMovedEvent( event.getX(), event.getY() );
	}
	
	public void keyTyped( KeyEvent event )
	{
		userIOBuffer.addKeyTypedEvent( event.getKeyChar() );
	}
	
	public void keyPressed( KeyEvent event )
	{
		userIOBuffer.addKeyPressedEvent( event.getKeyCode() );
	}
	
	public void keyReleased( KeyEvent event )
	{
		userIOBuffer.addKeyReleasedEvent( event.getKeyCode() );
	}
	
	public void paint( Graphics g ) 
	{
		Graphics2D g2 = ( Graphics2D ) g;
		
		// Nothing is copied to the frame until begin has opened the file window.
		if ( graphicsInitialized )
		{
			g2.drawImage( bi, 0, 0, this );			
		}
	}
	
	public static void main( String args[] )
	{
		JCad jcad = new JCad();
		jcad.begin();
	}

	// Whether the "Please Wait" message is being displayed on the screen
	static boolean waitMessageBeingDisplayed = false;

	public void begin()
	{
		// Initialize the default file open dialog
		Reference.database.fileWindow.open( "default" );
		
		// JCad can now start painting the virtual screen
		graphicsInitialized = true; 
		
		Reference.virtualScreen.update();
		
		// Set up a timer to check whether a 'Please Wait' message may need to be displayed
		ActionListener checkWaitMessage = new ActionListener() 
		{
            public void actionPerformed(ActionEvent event) 
			{ 
				// This gives an idea about how much time has passed
				long timeElapsed = Environment.currentTime() - mainLoopStartTime;
				
				// If large time has lapsed since mainLoopStartTime
				if ( timeElapsed > 3000 )
				{
					waitMessageBeingDisplayed = true;
					
					// Display the message
					Reference.virtualScreen.displayWaitPleaseWaitMessage();
				}
				else
				{
					// Else remove the 'Please Wait' message if it is being displayed now
					if ( waitMessageBeingDisplayed )
					{
						waitMessageBeingDisplayed = false;
						
						// Remove the message from the screen
						Reference.virtualScreen.removeWaitPleaseWaitMessage();
					}
				}
			}
		};
		
		// Set up a timer
		new Timer( 1500, checkWaitMessage ).start();
		
		// This loop never returns; the program ends only through System.exit in the close handler.
		while ( true )
		{
			// Frames are paced to at least 10 ms. Example: an iteration that took 4 ms sleeps for
			// 6 ms, and lastFramePeriod is recorded as 10.
			Environment.lastFramePeriod = Environment.currentTime() - mainLoopStartTime;
			
			// If time elapsed not long enough
			if ( Environment.lastFramePeriod < 10 )
			{
				// Sleep for 10 - Environment.lastFramePeriod milliseconds to make total 10
				// to ensure 100 fps ( approx. ) and ensure stability of movement
				try 
				{
					Thread.sleep( 10 - Environment.lastFramePeriod );
				} 
				catch( Exception e ) 
				{ 
					Debug.error( "Unexpected error while sleeping (1)"); 
				}
					
				Environment.lastFramePeriod = 10;
			}
				
			// This is set after sleeping, so the next frame and the wait timer measure only the
			// work.
			mainLoopStartTime = Environment.currentTime();
			
			// Free the slots of destroyed windows while no drag holds a window index
			if ( Reference.mouseDrag.mode == MouseDrag.NOTHING_BEING_DRAGGED )
				Reference.gui.destroyTerminallyIllWindows();
			
			// Process any events in the user-input buffer
			userIOBuffer.process();
			
			// Check for any necessary animation
			Reference.animationWindow.playAnimation();
			
			// Even if no new windows are added or dragged, windows might need to be re-drawn
			// because of tweening or animation
			Reference.gui.drawWindows();
			
			// If nothing has moved on the screen and no further rendering is required in this frame
			if ( 
				Environment.screenHasChanged == false && Environment.furtherRendering <= 0
			)
			{
				// Sleep for 50 milliseconds to avoid exhausting computing resources by repetitive unnecessary operations
				try 
				{
					// Idle frames sleep 50 ms more when nothing has changed and no further
					// rendering is pending.
					Thread.sleep( 50 );
				} 
				catch( Exception e )
				{ 
					Debug.error( "Unexpected error while sleeping (2)"); 
				}
			}
			else // Update the virtual screen if required
			{
				// Repeated operations on buttons that are held down
				Environment.processButtonsAndKeysThatAreHeld();
				
				// Update the virtual screen
				Reference.virtualScreen.update();
			}
		}
	}
}
