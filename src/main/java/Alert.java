/*
 * Edits a list of alerts kept on the host the page came from; each alert has a message text, an
 * e-mail target, a command and a set of users to broadcast to. init builds the form and hides it,
 * and start runs run on a new thread. run calls readData to fetch the alerts, then shows either
 * the form or an error line. The arrays AlertText, Command, EMail, Users and UserName hold every
 * alert in parallel by index and are the shared state: choosing a list entry copies the form back
 * into the previous index, then loads the new one. Save posts all alerts back and Default asks for
 * defaults; both then call stop, init and start to reload.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ResourceBundle;

/**
 * Network reads run on the poll thread, so init can return and the waiting message can paint
 * before data arrive.
 */
public class Alert extends Applet implements Runnable
{
	/**
	 * Parallel arrays indexed by alert number, each sized nAlerts in readData; the command and
	 * e-mail strings hold "0" when that action is off.
	 */
	String AlertText[];
	String Command[];
	String EMail[];
	/**
	 * Per alert, -1 means all users, 0 means no users, and a positive value is the length of the
	 * matching UserName row; after a read, UserName[i] is null whenever the value is not positive.
	 */
	int Users[];
	String UserName[][];
	/**
	 * Names from the first response, offered in listSomeUsers in the same order.
	 */
	String listUsers[];
	/**
	 * Index whose form values have not yet been copied back into the arrays, or -1 before any
	 * selection; it is static, so every instance in the same class loader shares it.
	 */
	static int  lastSelectedAlert;
	int nAlerts;
	/**
	 * Set on the first list selection; Save does nothing until it is true.
	 */
	boolean changeAlert;
	/**
	 * Stays null when the bundle is missing; every lookup then throws and falls back to the
	 * English literal in its catch.
	 */
	ResourceBundle rBundle;
	
	/**
	 * Thread running run; it is null when none is active, so start makes at most one.
	 */
	private Thread poll;
	
	
	java.awt.List listMessages = new java.awt.List(4);
	Label labelMessgEdit = new Label();
	TextField textFieldMessgEdit = new TextField();
	Checkbox checkboxEmail = new Checkbox();
	TextField textFieldEmail = new TextField();
	Checkbox checkboxExecute = new Checkbox();
	TextField textFieldExecute = new TextField();
	Label labelBroadcastTo = new Label();
	Checkbox radioButtonAll = new Checkbox();
	CheckboxGroup GroupUsers = new CheckboxGroup();
	Checkbox radioButtonNo = new Checkbox();
	Checkbox radioButtonSome = new Checkbox();
	java.awt.List listSomeUsers = new java.awt.List(4);
	Button buttonReset = new Button();
	Button buttonSave = new Button();
	Label labelListMessages = new Label();

	/**
	 * Selects which status line paint draws over the hidden form; MSG_NONE draws none.
	 */
	public static final int MSG_NONE     = 0;
	public static final int MSG_READ     = 1;
	public static final int MSG_SAVE     = 2;
	public static final int MSG_READERR  = 3;
	public static final int MSG_SAVEERR  = 4;
        public static final int MSG_RESET    = 5;
	private int m_paintMessage;

    /**
     * Called from readData when the broadcast flag line is not "1".
     */
    void broadcastNotSupported() {
        labelBroadcastTo.setEnabled(false);
        radioButtonAll.setEnabled(false);
        radioButtonNo.setEnabled(false);
        radioButtonSome.setEnabled(false);
    }

    /**
     * Posts the defaults request, then waits a full minute before reloading, and the reset message
     * stays painted meanwhile; on failure the save-error text shows and the form stays hidden.
     */
    void buttonReset_ActionPerformed(ActionEvent event) {
	m_paintMessage = MSG_RESET;
	showComponents(false);
	// update paints at once on the event thread; a plain repaint would only be queued and not
	// drawn until this handler returns after the network call and the sleep.
	update(getGraphics());

	if(resetData() == true)
	{
		try {
			Thread.sleep(60000);
		} catch(Exception e) {
			System.err.println(e.toString());
		}
		// stop, init and start rebuild the form and start a new read thread, so the values now
		// held on the host are shown.
		stop();
		init();
		start();
	} else {
		m_paintMessage = MSG_SAVEERR;
		repaint();
	}
    }

    void buttonSave_ActionPerformed(ActionEvent event) {
	// No entry has been selected since the last load, so there is nothing to post.
	if(changeAlert == false) return;

	m_paintMessage = MSG_SAVE;
	showComponents(false);
	update(getGraphics());

	// A one second pause comes before the reload.
	if(saveData() == true) {
			try {
				  Thread.sleep(1000);
			} catch (Exception e) {
				  System.err.println(e.toString());
			}
			stop();
			init();
			start();
	} else {
		m_paintMessage = MSG_SAVEERR;
		repaint();
	}
    }

    /**
     * Flips editability rather than copying the checkbox state, so it relies on init and
     * showAlertItem keeping the two in step.
     */
    void checkboxEmail_ItemStateChanged(ItemEvent event) {
        textFieldEmail.setEditable(!textFieldEmail.isEditable());
    }

    void checkboxExecute_ItemStateChanged(ItemEvent event) {
        textFieldExecute.setEditable(!textFieldExecute.isEditable());
    }

    void commandNotSupported() {
        checkboxExecute.setEnabled(false);
        textFieldExecute.setEnabled(false);
    }

    void emailNotSupported() {
        checkboxEmail.setEnabled(false);
        textFieldEmail.setEnabled(false);
    }

    /**
     * Copies the form into the arrays at SelectedAlert, writing "0" for an unchecked e-mail or
     * command. With Some Users chosen and two names selected, Users becomes 2 and UserName holds
     * those two names; with none selected it becomes 0, which later reads as No Users. If no radio
     * button is selected, Users and UserName keep their old values.
     */
    synchronized void getPreviousItems(int SelectedAlert) {
        AlertText[SelectedAlert] = textFieldMessgEdit.getText();
        if (checkboxEmail.getState() == true)
            EMail[SelectedAlert] = textFieldEmail.getText();
        else
            EMail[SelectedAlert] = "0";
        if (checkboxExecute.getState() == true)
            Command[SelectedAlert] = textFieldExecute.getText();
        else
            Command[SelectedAlert] = "0";
        Checkbox SelectedCheckbox = GroupUsers.getSelectedCheckbox();
        if (SelectedCheckbox == radioButtonAll)
        {
            Users[SelectedAlert] = -1;
        } else if (SelectedCheckbox == radioButtonNo)
        {
            Users[SelectedAlert] = 0;
        } else if (SelectedCheckbox == radioButtonSome)
        {
            Users[SelectedAlert] = listSomeUsers.getSelectedItems().length;
            UserName[SelectedAlert] = listSomeUsers.getSelectedItems();
        }
    }

    /**
     * Lays the form out at fixed pixel positions on a 421 by 446 panel, takes each caption from
     * the bundle with an English fallback, and wires the two listeners. It leaves the form hidden
     * with the reading message set; data arrive only once start runs run.
     */
    public void init() {
    	String tString;
		
	try {
			// On failure rBundle keeps its earlier value, which is null on the first load.
			rBundle = ResourceBundle.getBundle("CpmResources");
	} catch (Exception e) {
		System.err.println ("Error: Could not get CpmResources bundle, defaulting to English.");
	}
    setLayout(null);
    setBackground( new Color(0xc0c0c0) );
    setSize( 421, 446 );
    listMessages.setBackground( new Color(0xc0c0c0) );
    add(listMessages);
    listMessages.setBounds( 27, 36, 384, 68 );
    try {
      tString=rBundle.getString("editmsg");
    } catch (Exception e) {
      tString="Edit selected message.";
    }	
    labelMessgEdit.setText(tString);
    add(labelMessgEdit);
    labelMessgEdit.setBounds( 12, 110, 168, 24 );
    add(textFieldMessgEdit);
    textFieldMessgEdit.setBounds( 27, 134, 384, 23 );
    try {
      tString=rBundle.getString("email");
    } catch (Exception e) {
      tString="E-Mail";
    }	
    checkboxEmail.setLabel(tString);
    add(checkboxEmail);
    checkboxEmail.setBounds( 12, 168, 84, 24 );
    textFieldEmail.setEditable(false);
    add(textFieldEmail);
    textFieldEmail.setBounds( 27, 192, 384, 24 );
    try {
      tString=rBundle.getString("executecommand");
    } catch (Exception e) {
      tString="Execute Command";
    }	
    checkboxExecute.setLabel(tString);
    add(checkboxExecute);
    checkboxExecute.setBounds( 12, 228, 192, 24 );
    textFieldExecute.setEditable(false);
    add(textFieldExecute);
    textFieldExecute.setBounds( 27, 252, 384, 24 );
    try {
      tString=rBundle.getString("broadcastto");
    } catch (Exception e) {
      tString="Broadcast to:";
    }	
    labelBroadcastTo.setText(tString);
    add(labelBroadcastTo);
    labelBroadcastTo.setBounds( 12, 288, 96, 24 );
    radioButtonAll.setCheckboxGroup(GroupUsers);
    try {
      tString=rBundle.getString("allusers");
    } catch (Exception e) {
      tString="All Users";
    }	
    radioButtonAll.setLabel(tString);
    add(radioButtonAll);
    radioButtonAll.setBounds( 108, 288, 96, 24 );
    radioButtonNo.setCheckboxGroup(GroupUsers);
    try {
      tString=rBundle.getString("nousers");
    } catch (Exception e) {
      tString="No Users";
    }	
    radioButtonNo.setLabel(tString);
    add(radioButtonNo);
    radioButtonNo.setBounds( 108, 312, 96, 24 );
    radioButtonSome.setCheckboxGroup(GroupUsers);
    try {
      tString=rBundle.getString("someusers");
    } catch (Exception e) {
      tString="Some Users";
    }	
    radioButtonSome.setLabel(tString);
    add(radioButtonSome);
    radioButtonSome.setBounds( 108, 336, 96, 24 );
    // Multi-select list, disabled until Some Users is chosen.
    listSomeUsers.setMultipleMode(true);
    listSomeUsers.setEnabled(false);
    add(listSomeUsers);
    listSomeUsers.setBounds( 216, 336, 195, 60 );
    try {
      tString=rBundle.getString("default");
    } catch (Exception e) {
      tString="Default";
    }	
    buttonReset.setLabel(tString);
    add(buttonReset);
    buttonReset.setBackground( new Color(0xc0c0c0) );
    buttonReset.setBounds( 216, 408, 94, 29 );
    try {
      tString=rBundle.getString("save");
    } catch (Exception e) {
      tString="Save";
    }	
    buttonSave.setLabel(tString);
    add(buttonSave);
    buttonSave.setBounds( 96, 408, 72, 29 );
    try {
      tString=rBundle.getString("alertlist");
    } catch (Exception e) {
      tString="Alert List";
    }	
    labelListMessages.setText(tString);
    add(labelListMessages);
    labelListMessages.setBounds( 12, 12, 108, 22 );
	
	// One listener of each kind dispatches by event source to the handlers below; a reload
	// calls init again, so they are added only once.
	if (buttonSave.getActionListeners().length == 0) {
	SymItem lSymItem = new SymItem();
	checkboxEmail.addItemListener(lSymItem);
	checkboxExecute.addItemListener(lSymItem);
	radioButtonSome.addItemListener(lSymItem);
	radioButtonNo.addItemListener(lSymItem);
	radioButtonAll.addItemListener(lSymItem);
	listMessages.addItemListener(lSymItem);
	SymAction lSymAction = new SymAction();
	buttonSave.addActionListener(lSymAction);
	buttonReset.addActionListener(lSymAction);
	}
	
	// The form stays hidden behind the reading message until run finishes readData.
	m_paintMessage = MSG_READ;
	showComponents(false);
	// Clears selection tracking, so the first click after a load has no earlier index to copy the
	// form into.
	lastSelectedAlert = -1;
	changeAlert = false;
    }

    /**
     * Order matters here. The form still shows the old alert, so it is copied back to
     * lastSelectedAlert before showAlertItem overwrites it with the new selection. Only then is
     * the new index recorded.
     */
    synchronized void listMessages_ItemStateChanged(ItemEvent event) {
        changeAlert = true;
        if (lastSelectedAlert != -1)
            getPreviousItems(lastSelectedAlert);
        showAlertItem();
        lastSelectedAlert = listMessages.getSelectedIndex();
    }

	/**
	 * Draws a border and, unless the state is MSG_NONE, one bold 16-point line in the current font
	 * family at (50, 100), looked up from the bundle with an English fallback.
	 */
	public void paint(Graphics g) {
		String text="";
		boolean dopaint = false;
		g.drawRect(0, 0, 421, 446);
 
		switch(m_paintMessage) {
			case MSG_NONE: dopaint=false; break;
			
			case MSG_READERR: dopaint = true;
				try {
					text=rBundle.getString("readerr");
				} catch(Exception e) {
					text = "Error: Could not read data.";
				}
				break;
			case MSG_SAVEERR:dopaint = true;
				try {
					text=rBundle.getString("saveerr");
				} catch(Exception e) {
					text = "Error: Could not save data.";
				}
				break;
			case MSG_READ:dopaint=true;
				try {
					text=rBundle.getString("readmsg");
				} catch(Exception e) {
					text = "Reading Information, please wait...";
				}
				break;
			case MSG_RESET:dopaint=true;
				try {
					text=rBundle.getString("resetmsg");
				} catch(Exception e) {
					text = "Resetting Information, please wait...";
				}
				break;
			case MSG_SAVE:dopaint=true;
				try {
					text=rBundle.getString("savemsg");
				} catch(Exception e) {
					text = "Saving Information, please wait...";
				}
				break;
			
		}
		if(dopaint) {
			Font oldFont = g.getFont();
			Font newFont = new Font(oldFont.getName(),Font.BOLD,16);
	
			g.setFont(newFont);
			g.drawString(text,50,100);
			g.setFont(oldFont);
		}
	}

    /**
     * Shared by All Users and No Users; AWT sends item events only for user clicks, so
     * showAlertItem sets the list's enabled state itself.
     */
    void radioButtonNoAll_ItemStateChanged(ItemEvent event) {
        listSomeUsers.setEnabled(false);
    }

    void radioButtonSome_ItemStateChanged(ItemEvent event) {
        listSomeUsers.setEnabled(true);
    }

    /**
     * Reads two responses and fills the arrays, then probes whether the configuration path accepts
     * a write, then copies the data into the two lists. It returns false on any read or parse
     * failure. That includes a missing line, since readLine then returns null and trim or parseInt
     * throws.
     */
    public boolean readData() {
 
	String tString;
		
	boolean emailEnabled, commandEnabled, broadcastEnabled;
	emailEnabled = commandEnabled = broadcastEnabled = false;
	
	int nUsers = 0;
	BufferedReader read_data = null;
	try {
		// A path starting with a slash keeps the scheme, host and port of the page but replaces
		// its whole path.
		URL recv_url =  new URL(getDocumentBase(), "/CPMAGENT/ALERTINF.CPM");
		URLConnection connection = recv_url.openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		// getInputStream already opens the connection, so the later connect call has no further
		// effect.
		read_data = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		connection.connect();

		// Header layout is the alert count, then the command, e-mail and broadcast flags, then the
		// user count and that many user names. Each flag is on when its trimmed line is "1".
		nAlerts = Integer.parseInt(read_data.readLine());
		commandEnabled = read_data.readLine().trim().equals("1");
		emailEnabled = read_data.readLine().trim().equals("1");
		broadcastEnabled =read_data.readLine().trim().equals("1");
		nUsers = Integer.parseInt(read_data.readLine());

		AlertText = new String[nAlerts];
		Command = new String[nAlerts];
		EMail = new String[nAlerts];
		Users = new int[nAlerts];
		UserName = new String[nAlerts][];

		listUsers = new String[nUsers];
		for(int i = 0; i < nUsers; i++)
			listUsers[i] = read_data.readLine();

		read_data.close();
	} catch (Exception e){
			try {
				tString=rBundle.getString("jcalert1");
			} catch (Exception e1) {
				tString="Error: Could not read Alert Information.\n";
			}	
			System.err.println(tString);
			System.err.println(e.toString());
			// A parse failure skips the close above, so the reader is closed here.
			try {
				if(read_data != null) read_data.close();
			} catch (Exception e1) {
			}
			return false;
	}
	try {
		URL recv_url =  new URL(getDocumentBase(), "/CPMAGENT/ALERTDAT.CPM");
		URLConnection connection = recv_url.openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
			
		System.err.println(recv_url.toString());
		// Each alert takes four lines: text, command, e-mail and user count. One name per user
		// follows only when the count is positive, so a count of 2 makes six lines and -1 makes
		// four.
		read_data = new BufferedReader(new InputStreamReader(connection.getInputStream()),10000);			
		connection.connect();

		for(int i = 0; i < nAlerts; i++) {
			AlertText[i] = read_data.readLine();
			Command[i] = read_data.readLine();
			EMail[i] = read_data.readLine();
			Users[i] = Integer.parseInt(read_data.readLine());

			if(Users[i] <= 0)
				UserName[i] = null;
			else
				UserName[i] = new String[Users[i]];

			for(int j = 0; j < Users[i]; j++)
				UserName[i][j] = read_data.readLine();
		}
		read_data.close();
	} catch(Exception e) {
			try {
				tString=rBundle.getString("jcalert2");
			} catch (Exception e1) {
				tString="Error: Could not read Alert Data.\n";
			}	
			System.err.println(tString);
			System.err.println(e.toString());
			// A parse failure skips the close above, so the reader is closed here.
			try {
				if(read_data != null) read_data.close();
			} catch (Exception e1) {
			}
			return false;
	}	
	
	// If the configuration cannot be written to, editing is disabled
	try {
		// An empty form body is posted; reading the response sends it, and an error status throws.
		URL recv_url = new URL(getDocumentBase(), "/CPMAGENT/CONFIGURATION.CPM");
		URLConnection connection = recv_url.openConnection();	
		connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		DataOutputStream send_data = new DataOutputStream(connection.getOutputStream());
		send_data.writeBytes("");
		connection.connect();
		send_data.flush();
		send_data.close();
		connection.getInputStream().close();
	} catch(Exception e) {
		buttonSave.setEnabled(false);
		buttonReset.setEnabled(false);
		textFieldMessgEdit.setEnabled(false);
		textFieldEmail.setEnabled(false);
		textFieldExecute.setEnabled(false);
		checkboxEmail.setEnabled(false);
		checkboxExecute.setEnabled(false);
		radioButtonAll.setEnabled(false);
		radioButtonNo.setEnabled(false);
		radioButtonSome.setEnabled(false);
		listSomeUsers.setEnabled(false);
	}


	/* let's add the retrieved data to the proper components */
	listMessages.removeAll();
	listSomeUsers.removeAll();

	for(int i=0; i<nAlerts; i++) {
		// Entries read "index - text", for example "0 - " followed by the first alert's text, so
		// list positions match array indexes.
		listMessages.add(i + " - " + AlertText[i]);
	}

	for(int i=0;i<nUsers;i++)
	{
		listSomeUsers.add(listUsers[i]);  
	}	

	if(!broadcastEnabled)
		broadcastNotSupported();

	if(!emailEnabled)
		emailNotSupported();

	if(!commandEnabled)
		commandNotSupported();

    return true;
    }
    
	/**
	 * Posts the single line ALERTDEF to the defaults path. It reports whether the write and the
	 * read of the response raised no exception.
	 */
	public boolean resetData() {
	String tString;

		try {
			URL send_url =  new URL(getDocumentBase(), "/CPMAGENT/ALERTDEF.CPM");
			URLConnection connection = send_url.openConnection();
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			DataOutputStream send_data = new DataOutputStream(connection.getOutputStream());
			send_data.writeBytes("ALERTDEF\n");
			connection.connect();
			send_data.flush();
			send_data.close();
			connection.getInputStream().close();
		}
		catch (Exception e) {
			try {
				tString=rBundle.getString("jcsaveerrmsg");
			} catch (Exception e1) {
				tString="An error occured while saving the data. \n";
			}	
			System.err.println(tString);
			System.err.println(e.toString());
			return false;
		}
		return true;
	}
	
	/**
	 * Body of the poll thread started by start. It shows the form only after a full successful
	 * read; otherwise it paints the read error over the hidden form.
	 */
	public void run() {
		
		if(readData() == true)
		{
			m_paintMessage = MSG_NONE;
			showComponents(true);
		}	
		else
		{
			m_paintMessage = MSG_READERR;
			repaint();
		}
	}
    
    /**
     * Copies the on-screen alert into the arrays, then writes every alert in the same line layout
     * readData expects from the data path and posts it there. Users values of -1 or 0 emit no name
     * lines, so a null UserName row is never read.
     */
    public boolean saveData()
    {
		if(changeAlert == false) return true;
		int SelectedAlert = listMessages.getSelectedIndex();
		System.out.println("index in save = " + SelectedAlert);
		if(SelectedAlert != -1)
			getPreviousItems(SelectedAlert);

		String sData = "";
		// For one alert with text T, command "0", e-mail "0" and Users -1, the body is the four
		// lines T, 0, 0 and -1.
		for(int i = 0; i < nAlerts; i++) {
			sData += AlertText[i];
			sData += "\n";
			sData += Command[i];
			sData += "\n";
			sData += EMail[i];
			sData += "\n";
			sData += Users[i];
			sData += "\n";
			for(int j = 0; j < Users[i]; j++) {
				sData += UserName[i][j];
				sData += "\n";
			}
		}
		try {
			URL send_url =  new URL(getDocumentBase(), "/CPMAGENT/ALERTDAT.CPM");
			URLConnection connection = send_url.openConnection();
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			DataOutputStream send_data = new DataOutputStream(connection.getOutputStream());
			// The body is encoded in the default charset, the one readData decodes it with.
			send_data.write(sData.getBytes());
			connection.connect();
			send_data.flush();
			send_data.close();
			connection.getInputStream().close();
		}
		catch (Exception e)
		{
			String tString;
			try {
				tString=rBundle.getString("jcerrmsg");
			} catch (Exception e1) {
				tString="An error occured while saving the data. \n";
			}	
			System.err.println(tString);
			System.err.println(e.toString());
			return false;
		}
 return true;
}

    /**
     * Loads the arrays at the selected index into the form. A trimmed "0" unchecks the box and
     * clears and locks its e-mail or command field; any other value checks the box and shows the
     * text.
     */
    synchronized void showAlertItem() {
        int SelectedAlert = listMessages.getSelectedIndex();
        if (SelectedAlert == -1) 
        	return;
        textFieldMessgEdit.setText(AlertText[SelectedAlert]);
	if(EMail[SelectedAlert].trim().equals("0"))
	{
		checkboxEmail.setState(false);
		textFieldEmail.setEditable(false);
		textFieldEmail.setText("");
	}
	else
	{
		checkboxEmail.setState(true);
		textFieldEmail.setEditable(true);
            	textFieldEmail.setText(EMail[SelectedAlert]);
	}
	if(Command[SelectedAlert].trim().equals("0"))
	{
		checkboxExecute.setState(false);
		textFieldExecute.setEditable(false);
		textFieldExecute.setText("");
	}
	else
	{
		checkboxExecute.setState(true);
		textFieldExecute.setEditable(true);
            	textFieldExecute.setText(Command[SelectedAlert]);
	}
	if(Users[SelectedAlert] < 0)
	{
		radioButtonAll.setState(true);
		listSomeUsers.setEnabled(false);
	}
	else if(Users[SelectedAlert] == 0)
	{
		radioButtonNo.setState(true);
		listSomeUsers.setEnabled(false);
	}
	else if(Users[SelectedAlert] > 0)
	{
		radioButtonSome.setState(true);
		listSomeUsers.setEnabled(true);
		int i,j;

		// Clears earlier selections first, then selects every list entry whose text equals a
		// stored name; stored names absent from the list select nothing.
		for(j=0;j<listSomeUsers.getItemCount();j++)
			listSomeUsers.deselect(j);

		for(i=0;i<Users[SelectedAlert];i++)
			for(j=0;j<listSomeUsers.getItemCount();j++)
				if(UserName[SelectedAlert][i].equals(listSomeUsers.getItem(j)))
					listSomeUsers.select(j);
	}
    }
    
      /**
       * Hidden while paint shows a status line; run shows them again after a successful read.
       */
      public void showComponents(boolean visible) {
              labelListMessages.setVisible(visible);
              listMessages.setVisible(visible);
              labelMessgEdit.setVisible(visible);
              textFieldMessgEdit.setVisible(visible);
              checkboxEmail.setVisible(visible);
              textFieldEmail.setVisible(visible);
              checkboxExecute.setVisible(visible);
              textFieldExecute.setVisible(visible);
              labelBroadcastTo.setVisible(visible);
              radioButtonAll.setVisible(visible);
              radioButtonNo.setVisible(visible);
              radioButtonSome.setVisible(visible);
              listSomeUsers.setVisible(visible);
              buttonReset.setVisible(visible);
              buttonSave.setVisible(visible);
        }
          
	/**
	 * Starts a read only when no thread is active.
	 */
	public void start() {
		if(poll == null) {
		poll = new Thread(this);
		poll.start();
		}
	}

	/**
	 * Ends the running read thread and clears poll, so the next start creates a new one.
	 */
	public void stop() {

		if(poll !=null) {
			poll.stop();
			poll = null;
		}
	}
    /**
     * Routes item events by source; the two radio buttons that disable the user list share one
     * handler.
     */
    class SymItem implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if (object == 	checkboxEmail) 
                checkboxEmail_ItemStateChanged(event);
            else if (object == checkboxExecute)
                checkboxExecute_ItemStateChanged(event);
            else if (object == radioButtonAll || object == radioButtonNo)
                radioButtonNoAll_ItemStateChanged(event);
            else if (object == radioButtonSome)
                radioButtonSome_ItemStateChanged(event);
            else if (object == listMessages)
                listMessages_ItemStateChanged(event);
        }
    }

    /**
     * Routes button clicks to the Save or Default handler.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == buttonSave)
                buttonSave_ActionPerformed(event);
            else if (object == buttonReset)
                buttonReset_ActionPerformed(event);
        }
    }
}
