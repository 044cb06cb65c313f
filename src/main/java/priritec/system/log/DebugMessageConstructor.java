package priritec.system.log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.AncestorListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.Style;
import javax.swing.text.View;
import javax.swing.text.html.StyleSheet;

import priritec.system.utility.StringUtility;

/**
 * Static methods used to construct debug log messages, via a BasicLogManager.
 *
 */

public class DebugMessageConstructor {
    /**
     * Every message built by computeDebugLogMessage starts with this prefix. It is protected, so
     * subclasses can produce matching output.
     */
    protected static final String DEBUG_MESSAGE_PREFIX = "*** DEBUG: ";


 /**
 * Builds a message that contains a list of action names, descriptions and
 * (if defined) accelerator keys.
 *
 * @param      actions[]  array of action obects to describe.
 * @return                message containing a formatted action list.
 */

    public static String buildActionListMessage(Action actions[]) {
        String msg = "[*Action List*]\n";
        msg += "  ";
        for (int i = 0; i < actions.length; i++) {
            // Missing action values print as "null"; one line is written per action, in array
            // order.
            msg += "\n\t" +
                   actions[i].getValue(Action.NAME) + ": " +
                   "accellerator: " + actions[i].getValue(Action.ACCELERATOR_KEY) + ", " +
                   "description: " + actions[i].getValue(Action.SHORT_DESCRIPTION);
        }
        return msg;
    }

    /**
     * Builds a message that contains the component's action map.
     *
     * @param    component	component with an attached action map.
     * @return               			debug message
     */

    public static String buildActionMapMessage(JComponent component) {
        String msg = "[*Component Action Map*]\n  ";
        msg += describeComponent(component, true);
        ActionMap actionMap = component.getActionMap();
        // allKeys includes keys from parent action maps. The null check covers a map that returns
        // no array.
        Object keys[] = actionMap.allKeys();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                msg += "\n\t" + keys[i] + " -> "
                        + actionMap.get(keys[i]);
            }
        }
        return msg;
    }


 /**
 * Builds a message that contains all listener types on a JComponent.
 *
 * @param        component  component to log.
 * @return       debug    message
 *
 * @see #buildComponentListenersMessage(JComponent, Class)
 */

    public static String buildAllComponentListenersMessage(JComponent component) {
        String msg = "[*All Component Listeners*]\n";
        msg += "  ";
        msg += describeComponent(component, false);
        // Every listener type gets its own section even when it is empty, so the output shows
        // which types have no listeners.
        msg += describeListeners(component, AncestorListener.class);
        msg += describeListeners(component, ComponentListener.class);
        msg += describeListeners(component, ContainerListener.class);
        msg += describeListeners(component, FocusListener.class);
        msg += describeListeners(component, HierarchyBoundsListener.class);
        msg += describeListeners(component, HierarchyListener.class);
        msg += describeListeners(component, InputMethodListener.class);
        msg += describeListeners(component, KeyListener.class);
        msg += describeListeners(component, MouseListener.class);
        msg += describeListeners(component, MouseMotionListener.class);
        msg += describeListeners(component, PropertyChangeListener.class);
        msg += describeListeners(component, VetoableChangeListener.class);
        return msg;
    }


 /**
 * Builds a message that contains all the component in container,
 * including components in nested containers
 *
 * @param        container  the container whose contents will be logged.
 * @return       debug    message
 *
 * @see #buildContainerComponentsMessage(Container)
 */

    public static String buildAllContainerComponentsMessage(Container container) {
        String msg = "[*All Container Components*]";
        msg += "\n  "+ container;
        return appendContainerComponents(container, msg, 0);
    }

   /**
    * Builds a debug message that contains all system properties.
 *
 * @return       debug message or null if error
 */

    public static String buildAllSystemPropertiesMessage() {
        String msg = null;
        try {
            // System.getProperties() returns a Properties object, which is a Hashtable and so can
            // be passed as a Map.
            msg = buildMapMessageSorted(System.getProperties(), "All System Properties");
        }
        catch(Exception ex) {
            // On failure the exception is logged and null is returned, so callers must handle a
            // null message.
            BasicLogManager.logException(ex);
        }
        return msg;
    }


 /**
 * Builds a message that contains all items in array
 *
 * @param        array   array of objects to log
 * @param        title   name of array shown in message
 * @return       debug message
 */

    public static String buildArrayMessage(Object array[], String title) {

        // The initial capacity is only a sizing hint; 10 items reserve 352 characters. Numbering
        // starts at 0, and an empty array gives the header alone.
        StringBuffer sb = new StringBuffer((array.length + 1)*32);    // arbitrary
        sb.append("[*" + title + " Array*] ");
        for (int i = 0; i < array.length; i++) {
            sb.append("\n  " + i + ".\t" + array[i]);
        }
        return sb.toString();
    }

 /**
 * Builds a debug message that contains all attributes in an AttributeSet.
 *
 * @param          atts  AttributeSet to log
 * @param        title   name of AttributeSet shown in the message
 * @return       debug message
 */

    public static String buildAttributeSetMessage(AttributeSet atts, String title) {
        Enumeration keys = atts.getAttributeNames();
        Object key = null;
        String val = null;
        String msg = "[*" + title + " Attribute Set*] " + atts.getClass().getName();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            // The key's class name is shown because attribute keys are often objects rather than
            // strings, and two different keys may print the same text.
            msg += "\n\t" + key + " [" + key.getClass().getName() + "] = " + atts.getAttribute(key);

        }
        return msg;
    }

 /**
 * Builds a message that contains all listeners of the specified listenerClass
 * on a JComponent.
 *
 * @param        component  component to log.
 * @param        listenerClass	class of listeners to log.
 * @return       debug message
 */

    public static String buildComponentListenersMessage(JComponent component, Class listenerClass) {
        String msg = "[*Component Listeners*]\n";
        msg += "  ";
        msg += describeComponent(component, false);
        msg += describeListeners(component, listenerClass);
        return msg;
    }

 /**
 * Builds a message that contains all the components in container,
 * but does not include components in nested containers
 *
 * @param        container  the container whose contents will be logged.
 * @return       debug message
 *
 * @see #buildAllContainerComponentsMessage(Container)
 */

    public static String buildContainerComponentsMessage(Container container) {
        String msg = "[*Container Components*]\n  ";
        msg += container;
        Component components[] = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            // Only direct children are described; nested containers are not entered.
            msg += "\n\t" + describeComponent(components[i], true);
        }
        return msg;
    }

 /**
 * Builds a debug message.
 *
 * @param     msg				message to be logged
 * @param     showTrace		true if stack trace should be included in message
 * @return    debug message
 */

    public static String buildDebugLogMessage(String msg, boolean showTrace) {
        StringBuffer msgFinal = computeDebugLogMessage(msg, showTrace);
        return msgFinal.toString();
    }


 /**
 * Builds a message that contains all items in a Dictionary.
 *
 * @param        dict    Dictionary to display
 * @param        title   name of Dictionary shown in the message
 * @return       debug message
 */

    public static String buildDictionaryMessage(Dictionary dict, String title) {
        Enumeration keys = dict.keys();
        Object key = null;
        StringBuffer sb = new StringBuffer(256);  // arbitrary
        sb.append("[*" + title + " Dictionary*] ");
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            sb.append("\n\t" + key + " = " + dict.get(key));
        }
        return sb.toString();
    }

 /**
 * Builds a message that contains all items matching keyPrefix in a Dictionary.
 *
 * @param        	dict    		Dictionary to display
 * @param        title   		name of Dictionary shown in the message
 * @param        keyPrefix		search prefix
 * @return       debug message
 */

    public static String buildDictionaryMessage(Dictionary dict, String title, String keyPrefix) {
        Enumeration keys = dict.keys();
        Object key = null;
        StringBuffer sb = new StringBuffer(256);  // arbitrary
        sb.append("[*" + title + " Dictionary*] ");
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            // The prefix is matched case-sensitively against the key's toString.
            if(key.toString().startsWith(keyPrefix)) {
                sb.append("\n\t" + key + " = " + dict.get(key));
            }
        }
        return sb.toString();
    }

 /**
 * Builds a message that contains all values in a Dictionary that have
 * the specified class. (This skips over many null key or null value conditions.)
 *
 * @param     	dict    		Dictionary to display
 * @param     	title   		name of Dictionary shown in the message
 * @param     	objClass    class to search for
 * @return    debug message to be displayed in log
 */

    public static String buildDictionaryMessage(Dictionary dict, String title, Class objClass) {
        Enumeration keys = dict.keys();
        Object key = null;
        Object obj = null;
        StringBuffer sb = new StringBuffer(256);  // arbitrary
        sb.append("[*" + title + " Dictionary*] ");
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            obj = dict.get(key);
            // isInstance is false for null, so entries with null values are skipped.
            if (objClass.isInstance(obj)) {
                sb.append("\n\t" + key + " = " + obj);
            }
        }
        return sb.toString();
    }


 /**
 * Builds a message that contains all the elements in a Document, optionally
 * along with all attributes for each element
 *
 * @param       doc     document to display
 * @param       showAtts  show the element attributes
 * @return      debug message
 */

    public static String buildDocumentElementsMessage(Document doc, boolean showAtts) {
        String msg = "[*Document Elements*]  " + doc + "\n";
        Element root = doc.getDefaultRootElement();
        if (showAtts) {
            return buildDocumentElementsAndAttributesMessage(msg, "", root);
        } else {
            return buildDocumentElementsMessage(msg, "",  root);
        }
    }

   /**
 * Recursively builds a debug message that contains all elements in document.
 * No element attributes are shown, just the element.toString().
 *
 * This method is called by buildDocumentElementsMessage().
 *
 * @param    message	start message and accumulator for result
 * @param  indent		indent prefix
 * @param  elem			current display Element to process
 * @return 	String        result message
 */

    public static String buildDocumentElementsMessage(String message, String indent, Element elem) {
        Element child = null;
        int nChildren = elem.getElementCount();
        // No separator is added between elements here, so any line breaks come only from each
        // element's toString.
        String msg = message + indent + elem;
        String defaultIndent = indent + "  ";
        for (int i = 0; i < nChildren; i++) {
            child = elem.getElement(i);
            msg = buildDocumentElementsMessage(msg, defaultIndent, child);
        }
        return msg;
    }

 /**
 * Recursively builds a debug message that contains all elements in document.
 * This includes view Elements and display Element attributes.
 *
 * This method is called by buildDocumentElementsMessage().
 *
 * @param    message	start message and accumulator for result
 * @param  indent		indent prefix
 * @param  elem			current display Element to process
 * @return 	String		resultant message
 */

    public static String buildDocumentElementsAndAttributesMessage(String message, String indent, Element elem) {
        Element child = null;
        AttributeSet atts = null;
        Object key = null;
        Object val = null;
        String valStr = null;
        int nChildren = elem.getElementCount();
        // Each element starts on a new line. Its attributes follow, each ending with a newline and
        // indented four spaces deeper than the element.
        String msg = message + "\n" + indent + elem;
        String defaultIndent = indent + "  ";
        atts = elem.getAttributes();
        Enumeration keys = atts.getAttributeNames();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            msg += "  " + defaultIndent +
                    key + " [" + key.getClass().getName() + "] = " +
                    atts.getAttribute(key) +  "\n";

        }
        for (int i = 0; i < nChildren; i++) {
            child = elem.getElement(i);
            msg = buildDocumentElementsAndAttributesMessage(msg, defaultIndent, child);
        }
        return msg;
    }

 /**
 * Returns the text contents of doc. Any exception in getText() is caught and
 * a description of the exception is returned from this method.
 *
 * @param      doc - document to display
 * @return  debug message
 */

    public static String computeDocumentTextMessage(Document doc) {
        String text = null;
        try {
            // An exception from getText or getLength is returned as its text instead of
            // propagating to the caller.
            text = doc.getText(0, doc.getLength());
        } catch (Exception ex) {
            text = ex.toString();
        }
        return text;
    }

   /**
 * Builds a message that contains all items in an Enumeration.
 *
 * @param      enumeration   Enumeration to display
 * @param      title   name of Enumeration shown in the message
 * @return    debug message
 */

    public static String buildEnumerationMessage(Enumeration enumeration,  String title) {
        String message = "[*" + title + " Enumeration*] ";
        Object item = null;
        while (enumeration.hasMoreElements()) {
            // Reading consumes the enumeration, so it is exhausted after this call and cannot be
            // reused by the caller.
            message += "\n\t" + enumeration.nextElement();
        }
        return message;
    }

   /**
 * Builds a message that contains all keys in an InputMap.
 *
 * @param    inputMap				InputMap to display
 * @param    allKeys			true - show both local and parent key
 *									false - show only local keys
 *
 * @return 		debug message
 *
 * @see #buildInputMapMessage(JComponent, boolean)
 */

    public static String buildInputMapMessage(InputMap inputMap, boolean allKeys) {
        String msg = "[*Input Map - with" + (allKeys ? "" : "out") + " parent keys*]\n  ";
        msg += describeInputMap(inputMap, allKeys);
        return msg;
    }

 /**
 * Builds a message that contains all keys in an InputMap.
 * The message is prefixed
 *
 * @param    inputMap				InputMap to display
 * @param    allKeys			true - show both local and parent key
 *									false - show only local keys
 * 	@param	prefixMessage		string that should preceed the inputMap
 * 										description in message
 * @return 		debug message
 *
 * @see #buildInputMapMessage(JComponent, boolean)
 */

    public static String buildInputMapMessage(InputMap inputMap, boolean allKeys,
    											String prefixMessage) {
        String msg = prefixMessage + describeInputMap(inputMap, allKeys);
        return msg;
    }



 /**
 * Builds a message that contains all keys in a JComponent's input map.
 *
 * @param    component    component to display keymap
 * @param    allKeys          true - show both local and parent key
 *				  false - show only local keys
 * @return 		debug message
 *
 * @see #buildInputMapMessage(InputMap, boolean, String)
 */

    public static String buildInputMapMessage(JComponent component, boolean allKeys) {
        String msg = "[*Component Input Map - with" + (allKeys ? "" : "out") + " parent keys*]\n  ";
        msg += describeComponent(component, true);
        msg += describeInputMap(component.getInputMap(), allKeys);
        return msg;
    }

 /**
 * Builds a message that shows a JComponent's three levels of input maps.
 *
 *
 * @param   component			JComponent whose input maps should be shown
 * @param   allKeys             true - show both local and parent key
 *				  false - show only local keys
 * @return 		debug message
 */

    public static String buildInputMapsMessage(JComponent component, boolean allKeys) {
        String msg = "[*Component Input Map - with" + (allKeys ? "" : "out") + " parent keys*]\n  ";
        msg += describeComponent(component, true);

        // The three maps are listed in the order Swing consults them for a key event: the focused
        // component, then its ancestors, then the focused window.
        msg += "\n    When Focused\n" +
               "    =====================================";
        msg += describeInputMap(
                       component.getInputMap(JComponent.WHEN_FOCUSED), allKeys);
        msg += "\n    When Ancestor Of Focused Component\n" +
               "    =====================================";
        msg += describeInputMap(
                       component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT), allKeys);
        msg += "\n    When In Focused Window\n" +
               "    =====================================";
        msg += describeInputMap(
                       component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW), allKeys);

        return msg;
    }

 /**
 * Builds a message that contains all key strokes bound in the keymap
 * of this text component.
 *
 *
 * @param    component    	the text component whose keymap will be logged.
 * @return 		debug message
 */

    public static String buildKeymapMessage(JTextComponent component) {
        String msg = "[*Text Component Key Map*]\n  ";
        msg += component;
        Keymap keymap = component.getKeymap();
        KeyStroke keys[] = keymap.getBoundKeyStrokes();
        for (int i = 0; i < keys.length; i++) {
            msg += "\n\t" + keys[i] + " -> "
                    + keymap.getAction(keys[i]);
        }
        return msg;
    }

 /**
 * Builds a message that contains all items in a Map and
 * key entries sorted in ascending order
 *
 * @param     hashMap   Map to display
 * @param     title   name of Map shown in the message
 * @return    debug message
 */

    public static String buildMapMessageSorted(Map hashMap,  String title) {

        StringBuffer sb = new StringBuffer(256);  // arbitrary
        Object item = null;
        Object entries[] = null;

        // toArray copies the keys, so sorting leaves the map untouched; each value is then looked
        // up by its key.
        entries = hashMap.keySet().toArray();
        Arrays.sort(entries, StringUtility.caseInsensitiveComparator());
        sb.append("[*" + title + " Map*] ");
        for (int i=0; i<entries.length; i++) {
            sb.append("\n\t" + entries[i] + " = " + hashMap.get(entries[i]));
        }
        return sb.toString();
    }


   /**
 * Builds a debug message showing the ancestry of an object ( the superclass tree).
 *
 * Objects of the same Class at different levels in the Class hierarchy are indented
 * to show the hierarchy.
 *
 * @param    obj 	object whose ancestry will be displayed
 *
 * @return 	 debug message
 */

    public static String buildObjectAncestryMessage(Object obj) {
        Vector classList = new Vector(5);
        String msg = null;
        String indent = "";
        Class currClass = null;

        if (obj == null) {
            msg = "[*Object Ancestry*]  null object";
        } else {
            msg = "[*Object Ancestry*]  " + obj.toString();
            currClass = obj.getClass();
            //--- Build the list of classes; subclass first/super last
            while (currClass != Object.class)  {
                classList.addElement(currClass);
                currClass = currClass.getSuperclass();
            }
            //--- Print the list of classes indented to show the ordering
            for (int i = classList.size()-1; i >= 0; i--) {
                msg += "\n\t" + indent +
                       ((Class) classList.elementAt(i)).getName();
                indent += "  ";
            }
        }
        return msg;
    }

 /**
 * The Debug message display the name, superclass, constructors and methods
 * of obj's Class.
 *
 * @param   	obj 		object whose class info will be displayed
 * @param   	showAll    if true then show all 'declared' elements.
 * @return    debug message
 */

    public static String buildObjectClassInfoMessage(Object obj, boolean showAll) {
        String msg = null;
        Class currClass = null;
        Constructor constructors[] = null;
        Method methods[] = null;

        if (obj == null) {
            msg = "[*Class Info*]  null object";
        } else {
            currClass = obj.getClass();
            // With showAll, members of every access level declared by this class itself are
            // listed. Otherwise only public members are listed, including inherited public
            // methods.
            if (showAll) {
                constructors = currClass.getDeclaredConstructors();
                methods = currClass.getDeclaredMethods();
            } else {
                constructors = currClass.getConstructors();
                methods = currClass.getMethods();
            }
            msg = "[*Class Info*]\n  " +
                  currClass.getName() + " extends " +
                  currClass.getSuperclass().getName();

            msg += "\n    Constructors\n" +
                   "    -------------";
            for (int i = 0; i < constructors.length; i++) {
                msg += "\n\t" + constructors[i];
            }

            msg += "\n    Methods\n" +
                   "    -------------";
            for (int i = 0; i < methods.length; i++) {
                // Methods declared by Object are left out. With showAll false, getMethods includes
                // Object's public methods, so the filter matters mainly there.
                if (methods[i].getDeclaringClass() != Object.class) {
                    msg += "\n\t" + methods[i];
                }
            }
        }
        return msg;
    }

   /**
 * The message displays the name, superclass, constructors and methods
 * of obj's Class. Only methods whose declaring class name begins with
 * classPrefix are shown
 *
 * @param        obj 		object whose class info will be displayed
 * @param        showAll    if true then show all 'declared' elements.
 * @param 		classPrefix		string that must preceed class name to be included
 *									in message
 * @return debug message
 */

    public static String buildObjectClassInfoMessage(Object obj, boolean showAll, String classPrefix) {
        String msg = null;
        Class currClass = null;
        Constructor constructors[] = null;
        Method methods[] = null;
        Class methodClass = null;
        String methodClassName = null;

        if (obj == null) {
            msg = "[*Class Info*]  null object";
        } else {
            currClass = obj.getClass();
            if (showAll) {
                constructors = currClass.getDeclaredConstructors();
                methods = currClass.getDeclaredMethods();
            } else {
                constructors = currClass.getConstructors();
                methods = currClass.getMethods();
            }
            msg = "[*Class Info*]\n  " +
                  currClass.getName() + " extends " +
                  currClass.getSuperclass().getName();

            msg += "\n    Constructors\n" +
                   "    -------------";
            for (int i = 0; i < constructors.length; i++) {
                msg += "\n\t" + constructors[i];
            }

            msg += "\n    Methods\n" +
                   "    -------------";
            for (int i = 0; i < methods.length; i++) {
                methodClass = methods[i].getDeclaringClass();
                methodClassName = methodClass.getName();
                // Only methods are filtered by prefix; constructors are always listed. The match
                // is case-sensitive against the declaring class's fully qualified name.
                if (methodClassName.startsWith(classPrefix)) {
                    msg += "\n\t" + methods[i];
                }
            }
        }
        return msg;
    }

 /**
 * Builds a message that shows the parent tree of a component.
 *
 *
 * @param    component    The component whose parent tree should be shown
 * @return       debug message
 */

    public static String buildParentTreeMessage(java.awt.Component component) {
        Vector directParents = new Vector(8);
        Container parent = null;
        String msg = "[*Parent Tree*] " + component.toString();
        // Parents are collected nearest first and printed in reverse, so the outermost container
        // comes first and the component's own class comes last. Only class names are printed for
        // parents.
        for (parent = component.getParent(); parent != null; parent = parent.getParent()) {
            directParents.addElement(parent);
        }
        //--- List parents with oldest first
        for (int i = directParents.size() - 1; i >= 0; i--) {
            parent = (Container) directParents.elementAt(i);
            msg += "\n\t" + parent.getClass().getName();
        }
        //--- List the original component with the most specific class
        msg += "\n\t" + component.getClass().getName();
        return msg;
    }


 /**
 * Builds a message that shows all the currently showing frames in this
 * JVM.
 *
 *
 * @return       debug message
 */

    public static String buildShowingFramesMessage() {
        Frame frames[] = Frame.getFrames();
        String msg = "[*All Showing Frames*]";
        for (int i = 0; i < frames.length; i++) {
            // getFrames also returns frames that are hidden or not yet shown, so only those
            // currently showing are listed.
            if (frames[i].isShowing()){
                msg += "\n\t" + frames[i];
            }
        }
        return msg;
    }


 /**
 * Builds a message that contains all styles in a style sheet.
 *
 * @param    doc				style sheet to be displayed.
 * @return 		debug message
 */

    public static String buildStyleSheetMessage(StyleSheet doc) {
        Enumeration styles = doc.getStyleNames();
        Object a = null;

        String styleName = null;

        Style style = null;
        Enumeration attributes = null;
        String msg = null;

        StringBuffer sb = new StringBuffer(256);  // arbitrary
        Object item = null;
        sb.append("[*Style Sheet*] ");
        while (styles.hasMoreElements()) {
            styleName = styles.nextElement().toString();
            style = doc.getRule(styleName);
            // Each style prints on one line as "name : {attr:value; attr:value; }".
            sb.append("\n\t" + styleName + " : {");
            attributes = style.getAttributeNames();
            while (attributes.hasMoreElements()) {
                a = attributes.nextElement();
                sb.append(a + ":" + style.getAttribute(a) + "; ");
            }
            sb.append("}");
        }
        msg = sb.toString();
        return msg;

    }

  /**
 * Builds a message that contains all entries in the UIDefaults table.
 *
 * These are the 'very global' defaults for the UI.
 *
 * @return     	debug message
 */

    public static String buildUIDefaultsMessage() {
    	// UIDefaults is a Hashtable, so the Dictionary overload applies. Its get resolves lazy and
    	// active values, so listing the table builds those values as a side effect.
    	String maps = buildDictionaryMessage(UIManager.getDefaults(), "User Default");
    	return maps;
    }

 /**
 * Builds a message that contains all entries in the UIDefaults table
 * that match a keyPrefix (such as "ToolBar.").
 *
 * Search prefixes are looked at to logically group related items.
 *
 *
 * @param   		keyPrefix		search prefix
 *
 * @return         	debug message
 */

    public static String buildUIDefaultsMessage(String keyPrefix) {
    	// Keys are matched case-sensitively on their toString, so "ToolBar." does not match
    	// "toolbar." keys.
    	String msg = buildDictionaryMessage(UIManager.getDefaults(),
    										keyPrefix + " User Default", keyPrefix);
    	return msg;
    }

  /**
 * Builds a message that contains all properties in the UIDefaults table
 * that are specified objClass.
 *
 * These are the 'very global' defaults for the UI.
 *
 * @param objClass		UIDefaults looked for are only those that are
 							an instance of Class
 * @return             message string
 */

    public static String buildUIDefaultsMessage(Class objClass) {
    	// Each value is fetched, and any lazy entry resolved, before the instance test. The filter
    	// therefore sees the resolved object, and null values never match.
    	String msg = buildDictionaryMessage(UIManager.getDefaults(),
    										objClass.getName() + " User Defaults",
    										objClass);
    	return msg;
    }

 /**
 * Builds a message that contains all items in a Vector.
 *
 * @param     v       Vector to display
 * @param     title   name of Vector shown in the message
 * @return    debug message
 */

    public static String buildVectorMessage(Vector v, String title) {
        String msg = "[*" + title + " Vector*] ";
        int len = v.size();
        Object item = null;
        for(int i = 0; i < len; i++) {
            msg += "\n  " + i + "\t" + v.elementAt(i);
        }
        return msg;
    }

 /**
 * Returns a message that describes all the views in a view tree.
 *
 *
 * @param       view    root view to start at
 * @param       showContent    if true, all views should be shown if
 *					 false, Element.Content views should be skipped
 * @return       debug message
 *
 * @see #buildViewsMessage(JTextComponent, boolean)
 */

   public static String buildViewsMessage(View view, boolean showContent) {
        String className = view.getClass().getName();
        // The capacity is only a sizing hint, larger when content views are included because they
        // add more lines.
        StringBuffer msg = new StringBuffer(showContent ? 1024 : 512); // arbitrary
        msg.append("[*Root View Views*]  " + className + "\n");
        msg = appendViews(msg, "", view, showContent);
        return msg.toString();
    }


 /**
 * Returns a message that describes the views in a view tree.
 *
 *
 * @param     textComp   text component whose views should be described
 * @param     includeContent    if true, all views should be shown if
 *					 false, Element.Content views should be skipped
 *
 * @return       debug message
 *
 * @see #buildViewsMessage(View, boolean)
 */

   public static String buildViewsMessage(JTextComponent textComp, boolean includeContent) {
        View view = null;
        String className = textComp.getClass().getName();
        StringBuffer msg = new StringBuffer(includeContent ? 1024 : 512); // arbitrary
        // The root view comes from the installed UI delegate, so the component must have one.
        view = textComp.getUI().getRootView(textComp);
        msg.append("[*Text Component Views*]  " + className + "\n");
        msg = appendViews(msg, "", view, includeContent);
        return msg.toString();
    }


  /**
 * Builds a debug message that describes all the views in a
 * text component view tree and also includes each view's attributes.
 *
 * <p>Element.Content views should be skipped since they contain the
 * text content
 *
 * @param     textComp 		text component whose views should be described
 *
 * @return       debug message
 */

    public static String buildViewsWithAttributesMessage(JTextComponent textComp) {
        View view = null;

        String className = textComp.getClass().getName();
        StringBuffer msg = new StringBuffer(2048); // arbitrary
        view = textComp.getUI().getRootView(textComp);
         msg.append("[*Text Component Views*]  " + className + "\n");
        msg = appendViewsWithAttributes(msg, "", view);
        return msg.toString();
    }


 /**
 * Builds a debug message that describes all the views in a
 * text component view tree and also includes the view's text content
 * for each view that is an instance of viewClass
 *
 *
 * @param     textComp 				text component whose views should be described
 * @param     viewClass    		class to search for
 * @param     matchSubclass		true - show Element.CONTENT views
 *									false - skip Element.CONTENT views
 *
 * @return       debug message
 */

    public static String buildViewsWithTextMessage(JTextComponent textComp, Class viewClass, boolean matchSubclass) {
        View view = null;

        String className = textComp.getClass().getName();
        StringBuffer msg = new StringBuffer(1024); // arbitrary
        view = textComp.getUI().getRootView(textComp);
        msg.append("[*Text Component Views*]  " + className + "\n");
        // matchSubclass plays no part in class matching, since isInstance always accepts
        // subclasses. It is passed on only as the flag that decides whether content views are
        // descended into.
        msg = appendViewsWithTextClass(textComp.getDocument(), msg, "", view, viewClass, matchSubclass);
        return msg.toString();
    }


   /**
 * Builds a debug message that describes all the views in a
 * text component view tree and also includes the view's text content
 * for each view whose element name matches viewName.
 *
 *
 * @param    	textComp 				text component whose views should be described
 * @param 		viewName			    name to match
 * @param  		includeContentType	true - show Element.CONTENT views
 * 									false - skip Element.CONTENT views
 * @return       debug message
 *
 * @see  	#buildViewsWithTextMessage(JTextComponent, Class, boolean)
 */

    public static String buildViewsWithTextMessage(JTextComponent textComp, String viewName, boolean includeContentType) {
        View view = null;

        String className = textComp.getClass().getName();
        StringBuffer msg = new StringBuffer(1024); // arbitrary
        view = textComp.getUI().getRootView(textComp);
        msg.append("[*Text Component Views*]  " + className + "\n");
        msg = appendViewsWithTextName(textComp.getDocument(), msg, "", view, viewName, includeContentType);
        return msg.toString();
    }

 /**
 * Used to construct all logged debug messages. This insures that the output
 * to standard error is consistently formated. (This method is unrelated to
 * the exception handling mechanism).
 *
 * All messages start with the prefix DEBUG_MESSAGE_PREFIX: ("*** DEBUG: ")
 *
 * @param		msg				message to be decorated
 * @param		showTrace		true -> include call trace
 *										false -> no call trace
 *
 * @return		message with prefix
 */

    protected static StringBuffer computeDebugLogMessage(String msg, boolean showTrace) {
        StringBuffer msgFinal = null;
        if (showTrace) {
            // The trace form begins with a newline so the prefix starts its own line. A rule line
            // separates the message from the trace returned by BasicLogManager.getTraceString.
            msgFinal = new StringBuffer("\n" + DEBUG_MESSAGE_PREFIX + msg + "\n" +
                                        "================================================= \n" +
                                        BasicLogManager.getTraceString(3));
        } else {
            // Without a trace the message is only prefixed, so "hello" becomes "*** DEBUG: hello".
            msgFinal = new StringBuffer(DEBUG_MESSAGE_PREFIX + msg);
        }
        return msgFinal;
    }

    /**
 * Builds a message that contains all keys in an InputMap.
 *
 * @param    	inputMap			InputMap to display
 * @param     	allKeys				true - show both local and parent key
 *										false - show only local keys
 *
 * @return 		debug message
 *
 * @see #buildInputMapMessage(JComponent, boolean)
 */
    private static String describeInputMap(InputMap inputMap, boolean allKeys) {
        StringBuffer msg = new StringBuffer(100); // arbitrary
        // allKeys also includes bindings inherited from parent maps, while keys returns only this
        // map's own. The null check below turns a missing array into an empty string.
        KeyStroke strokes[] =
                         allKeys ? inputMap.allKeys() : inputMap.keys();
        String modifiers = null;
        if (strokes != null) {

            // The array is sorted in place before printing, so the listed order does not depend on
            // the map's internal order.
            Arrays.sort(strokes, StringUtility.caseInsensitiveComparator());
            for (int i = 0; i < strokes.length; i++) {
                modifiers = KeyEvent.getKeyModifiersText(strokes[i].getModifiers());
                // Strokes without modifiers print without a leading "+". A Ctrl+C binding prints
                // as "Ctrl+C -> " followed by the bound action key, and plain Enter prints as
                // "Enter -> ...". Both texts come from AWT and follow the default locale.
                if ( modifiers.length() > 0) {
                    msg.append("\n\t" + modifiers + "+" +
                                KeyEvent.getKeyText(strokes[i].getKeyCode())  +
                               " -> " + inputMap.get(strokes[i]));
                } else {
                    msg.append("\n\t" + KeyEvent.getKeyText(strokes[i].getKeyCode())  +
                               " -> " + inputMap.get(strokes[i]));
                }
            }
        }
        return msg.toString();
    }

 /**
 * Recursively appends a view and all child views.
 *
 * Element.Content views should be skipped since they contain the
 * text content
 *
 * @param     message    	StringBuffer containing messages that have been
 *									  produced so far
 *
 * @param 	indent		    indent string being added to each message line
 *
 * @param     view    			root view to start at
 *
 * @param   	includeContent 		true -> show Element.CONTENT views
 *										false -> ignore Element.CONTENT views
 *
 * @see #buildViewsMessage(JTextComponent, boolean)
 */

  private static StringBuffer appendViews(StringBuffer message, String indent, View view, boolean includeContent) {
        Element elem = view.getElement();
        String elemName = elem.getName();
        int nChildren = view.getViewCount();
        View child = null;
        //--- Process current view
        message.append("\n" + indent + view.getClass().getName() +
                        " [" + elemName + "]");
        String defaultIndent = indent + "  ";
        //--- Process each child
        for (int i = 0; i < nChildren; i++) {
            child = view.getView(i);
            //--- Skip Element.Content?
            if (includeContent || !(child.getElement().getName().equals("content"))) {
                message = appendViews(message, defaultIndent, child, includeContent);
            }
        }
        return message;
    }

 /**
 * Appends all views in a view tree, including view attributes.
 *
 * Element.Content views should be skipped since they contain the
 * text content
 *
 *
 * @param     message    	StringBuffer containing messages that have been
 *									  produced so far
 *
 * @param 	indent		    indent string being added to each message line
 * @param     view    			root view to start at
 * @return message
 *
 * @see #buildViewsWithAttributesMessage(JTextComponent)
 */

   private static StringBuffer appendViewsWithAttributes(StringBuffer message, String indent, View view) {

        AttributeSet atts = null;
        Object key = null;
        Object val = null;
        String valStr = null;

        Element elem = view.getElement();
        String elemName = elem.getName();
        int nChildren = view.getViewCount();
        View child = null;
        String defaultIndent = null;

        //--- Process current view
        message.append("\n" + indent + view.getClass().getName() +
                        " [" + elemName + "]");

        defaultIndent = indent + "  ";
        // A view may have no attribute set, and the null check lets such views print just their
        // class and element name.
        atts = view.getAttributes();
        if (atts != null) {
            Enumeration keys = atts.getAttributeNames();
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                message.append("\n  " + defaultIndent +
                                key + " [" + key.getClass().getName() + "] = " +
                                atts.getAttribute(key));
            }
        }
        //--- Process each child
        for (int i = 0; i < nChildren; i++) {
            child = view.getView(i);
            //--- Skip Element.Content views since they contain the text
            if (!(child.getElement().getName().equals("content"))) {
                message = appendViewsWithAttributes(message, defaultIndent, child);
            }
        }
        return message;
    }

 /**
 * Appends views and text content for each view that is an instance
 * of viewClass.
 *
 *
 * @param     doc				current document for the view
 * @param     message    		StringBuffer containing messages that have been
 									  produced so far
 * @param 	indent		    indent string being added to each message line
 * @param     view    			root view to start at
 * @param     viewClass    	class to search for
 * @param   	showObject 		true -> include Element.CONTENT views
 *									false -> skip Element.CONTENT views
 *
 * @return message
 *
 * @see   	#buildViewsWithTextMessage(JTextComponent, Class, boolean)
  */

  private static StringBuffer appendViewsWithTextClass(Document doc,
  														StringBuffer message, String indent,
  														View view,  Class viewClass, boolean showObject) {

        Element elem = view.getElement();
        String elemName = elem.getName();
        int nChildren = view.getViewCount();
        View child = null;
        //--- Process current view
        message.append("\n" + indent + view.getClass().getName() +
                        " [" + elemName + "]");
        String defaultIndent = indent + "  ";
        //--- Show text content?
        if (viewClass.isInstance(view)) {
            message.append("\n  " + defaultIndent +
                    getViewText(doc, view));
        }
        //--- Process each child
        for (int i = 0; i < nChildren; i++) {
            child = view.getView(i);
            //--- showObject controls Element.CONTENT views processing
            if (showObject || !(child.getElement().getName().equals("content"))) {
            message = appendViewsWithTextClass(doc, message, defaultIndent,
            										child, viewClass, showObject);
            }
        }

        return message;
    }

    /**
 * Appends views and text content for each view whose element name
 * matches viewName.
 *
 *
 * @param     doc				current document for the view
 * @param     message    		StringBuffer containing messages that have been
 									  produced so far
 * @param 	indent		    indent string being added to each message line
 * @param     view    			root view to start at
 * @param     viewName    	element name to search for
 * @param   	showContent 		true -> include all views in text comonent
 								false - > skip showing the Element.CONTENT view
 *
 * @return     	StringBuffer containing searched view text
  */

  private static StringBuffer appendViewsWithTextName(Document doc, StringBuffer message,
  											 String indent,
  											 View view,  String viewName,
  											 boolean showContent) {

        Element elem = view.getElement();
        String elemName = elem.getName();
        int nChildren = view.getViewCount();
        View child = null;
        //--- Process current view
        message.append("\n" + indent + view.getClass().getName() +
                        " [" + elemName + "]");
        String defaultIndent = indent + "  ";
        //--- Show text content?
        if (elemName.equalsIgnoreCase(viewName)) {
            message.append("\n  " + defaultIndent +
                    getViewText(doc, view));
        }
        //--- Process each child
        for (int i = 0; i < nChildren; i++) {
            child = view.getView(i);
            //--- showContent controls Element.CONTENT views processing
            if (showContent || !(child.getElement().getName().equals("content"))) {
            message = appendViewsWithTextName(doc, message, defaultIndent,
                                                child, viewName, showContent);
            }
        }

        return message;
    }

   /**
 * Returns a String containing messages that have been
 * produced for container and each of its components (all levels)
 *
 * This is a recursive method that works it way downward building
 * indent and listing components
 *
 * Called by buildAllContainerComponentsMessage(Container)
 * @param    container    	the container whose contents will be logged.
 * @param   	message    	String containing messages that have been
 									produced so far
 * @param 		indentLevel indent level being constructed
 * @return     	String containing all messages
 *
 * @see	#buildAllContainerComponentsMessage(Container)
 */

  private static String appendContainerComponents(Container container, String message, int indentLevel) {

        // Level 0 indents with one tab and each deeper level adds another, so level 2 gives
        // "\n\t\t\t". Numbering restarts at 0 within each container.
        String indent = "\n\t";
        for (int i = 1; i <= indentLevel; i++) {
            indent += "\t";
        }

        Component components[] = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            message += indent + i + ". " + describeComponent(components[i], true);
            // Every Swing component is a Container, so this also descends into each JComponent and
            // lists its internal children. Recursion depth equals the nesting depth of the tree.
            if (components[i] instanceof Container) {
                message = appendContainerComponents((Container) components[i],
                                                    message, indentLevel+1);
            }
        }
        return message;
    }


    // Lists the class name and value of each registered listener of the given class.
    private static String describeListeners(JComponent component, Class listenerClass) {
        // getListeners needs a type that is an EventListener, and each type passed by
        // buildAllComponentListenersMessage is one. With no listeners registered only the "Class:"
        // line is written, so every requested type still appears.
        EventListener listeners[] = component.getListeners(listenerClass);
        String listenerClassName = listenerClass.getName();
        String msg = "\n    Class: " + listenerClassName;
        Class listenerClass2 = null;
        for (int i = 0; i < listeners.length; i++) {
            listenerClass2 = listeners[i].getClass();
            msg += "\n\t" + listenerClass2.getName() +
                   ": " + listeners[i];
        }
        return msg;
    }


   /**
 * Returns a debug message describing a component
 *
 * @param    comp    	component to describe
 * @param   	showFocus 	true -> show focusable status
 *									false -> no focusable status
 *
 * @return     	message string
 *
 * @see	#buildActionMapMessage(JComponent)
 * @see #buildComponentListenersMessage(JComponent, Class)
 * @see #buildContainerComponentsMessage(Container)
 */

  private static String describeComponent(Component comp, boolean showFocus) {
        StringBuffer sb = new StringBuffer(80); // arbitrary
        String descStr = null;
        Object descObj = null;
        boolean descShown = false;

        // The class name always comes first, and bracketed detail follows only when there is some
        // to show.
        sb.append(comp.getClass().getName());
        if (comp instanceof AbstractButton) {
            descStr = ((AbstractButton) comp).getText();
            // A button whose text is null or only whitespace falls back to its tool tip. If the
            // tip is blank too, descStr is cleared and the name check below gets its turn.
            if ( descStr == null ||  descStr.trim().equals("")) {
                descStr = ((AbstractButton) comp).getToolTipText();
                if ( descStr == null ||  descStr.trim().equals("")) {
                    descStr = null;
                } else {
                    sb.append(" [tip=" + descStr);
                    descShown = true;
                }
            } else {
                sb.append(" [text=" + descStr);
                descShown = true;
            }
        } else if (comp instanceof JLabel) {
            // Unlike buttons, a label's text is shown even when it is null or empty, so the name
            // fallback never applies to a JLabel.
            descObj = ((JLabel) comp).getText();
            sb.append(" [text=" + descObj);
            descShown = true;
        }

        if (!descShown) {
            descObj = comp.getName();
            if (descObj != null) {
                sb.append(" [name=" + descObj);
                descShown = true;
            }
        }

        if (showFocus) {
            // This opens the bracket itself only when no text, tip or name was shown; otherwise it
            // continues the bracket already open. For example, a JButton with text "OK" and
            // showFocus true gives "javax.swing.JButton [text=OK, focusable=yes]". An unnamed
            // JPanel gives "javax.swing.JPanel[focusable=no]" or "...[focusable=yes]", with no
            // space before the bracket.
            sb.append( (descShown ? ", " : "[") + "focusable=");
            sb.append(comp.isFocusable() ? "yes" : "no");
            descShown = true;
        }

        // The closing bracket is written only when some earlier part opened one. A component with
        // no text, no name and showFocus false is described by its class name alone.
        if (descShown) {
            sb.append(']');
        }

        return sb.toString();
    }

  /**
 * Returns the text of the document range covered by the view's element
 *
 * @param     doc     document containing the view's text
 * @param     view    			view whose text will be returned
 *
 * @return      The message containing the view's text
  */

    private static String getViewText(Document doc, View view) {
        Element elem = view.getElement();
        String textMsg = null;
        int start = elem.getStartOffset();
        // The element covers offsets from start up to but not including end. An element spanning
        // 10 to 25 reads 15 characters starting at offset 10.
        int len = elem.getEndOffset() - start;
        try {
            textMsg = doc.getText(start, len);
        } catch (BadLocationException ex) {
            textMsg = "****ERROR: " + ex.toString();
        }
        return textMsg;
    }

}
