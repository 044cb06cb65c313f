package jpdf.gui.controller;

import java.util.ArrayList;

import javax.print.PrintService;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintServiceSetter;
import jpdf.manage.PrintManager;

import priritec.gui.ability.WaitCursorable;

/**
 * Listens for selection of a PrintService, then decorates the given Print Options.
 *
 */
public abstract class AbstractPrintServiceSetterPanel extends AbstractPrintOptionsControllerPanel
                                                      implements PrintServiceSetter
{
  /** The PrintInfoHolder this controller owns */
  private PrintInfoHolder printInfoHolder = null;

  /** A list of components who observe all controller events */
  private ArrayList selectionObservers = new ArrayList(5);


  /** The PrintService associated with this object */
  private PrintService selectedPrintService = null;


  // -- Public Constructor -- //

  /**
   * Creates a new delegate facade for viewing GUI components associated with
   * a print dialog.
   *
   * @param name  the name to give the panel, if no name already associated with it
   */
  public AbstractPrintServiceSetterPanel(String name)
  {
    super(name);
  }


  // -- Public Class Methods -- //

  /**
   * Adds an observer to be notified of selection events from this dialog.
   *
   * @param observer  the observer to notify when a new PrintService is selected
   *
   * @see #informSelectionObservers()
   */
  public void addSelectionObserver(PrintServiceSelectionObserver observer)
  {
    // Duplicates (by equals) are ignored, so each observer is told once per change.
    ArrayList observers = getSelectionObservers();

    if (!observers.contains(observer))
      observers.add(observer);
  }

  /**
   * Returns the <code>PrintService</code> currently selected in this panel.
   *
   * @return  the currently selected Print Service
   * @see #setSelectedPrintService(PrintService)
   */
  public PrintService getSelectedPrintService()
  {
    return selectedPrintService;
  }

  /**
   * Returns a copy of the list of all observers added to this dialog for selection events.
   *
   * @return  the list of Print Service selection observers
   *
   * @see #addSelectionObserver(PrintServiceSelectionObserver)
   * @see #removeSelectionObserver(PrintServiceSelectionObserver)
   * @see #informSelectionObservers()
   */
  public ArrayList getSelectionObserverList()
  {
    // A copy, so callers cannot change who is notified.
    return new ArrayList(getSelectionObservers());
  }

  /**
   * informs PrintServiceSelectionObservers of this object's PrintInfoHolder
   * when a Print Service is changed.
   *
   * @see jpdf.gui.PrintServiceSetter#setSelectedPrintService(PrintService)
   */
  public void informSelectionObservers()
  {
    // Observers are called in the order added, on the calling thread. Each receives this panel's
    // holder, which is null until initializePrintOptions sets one.
    PrintInfoHolder printInfoHolder = getPrintInfoHolder();
    ArrayList       observers       = getSelectionObservers();
    // The size is read once. Observers added during notification are not called in this round.
    int             count           = observers.size();
    WaitCursorable  waitCaller      = displayWaitCursor();

    for (int i = 0; i < count; ++i)
    {
      PrintServiceSelectionObserver observer = (PrintServiceSelectionObserver)observers.get(i);

      observer.selectedPrintService(printInfoHolder);
    }

    // The default cursor is restored only after every observer has returned.
    if (waitCaller != null)
      waitCaller.setDefaultCursor();
  }

  /**
   * Initializes the state of this Component with the given Print Info Holder.
   *
   * @param printInfoHolder the source of printing information
   */
  public void initializePrintOptions(PrintInfoHolder printInfoHolder)
  {
    setPrintInfoHolder(printInfoHolder);
  }

  /**
   * Removes the specified observer from this dialog's selection event list.
   *
   * @param observer  the observer to remove
   * @return          <code>true</code> if the observer was removed
   *
   * @see #addSelectionObserver(PrintServiceSelectionObserver)
   */
  public boolean removeSelectionObserver(PrintServiceSelectionObserver observer)
  {
    // Matches by equals and returns false if the observer was not registered.
    return getSelectionObservers().remove(observer);
  }

  /**
   * Sets the new Print Service selected in this controller, using the default
   * Print Service if <code>null</code>, and informs the observers of a change.
   *
   * @param printService the Print Service to select
   * @return  the setting
   */
  public PrintService setSelectedPrintService(PrintService printService)
  {
    // null means the default service. If there is no default, the selection becomes null.
    if (printService == null)
      printService = PrintManager.getDefaultPrintService();

    // An equal service causes no notification. Setting null notifies every time, even when the
    // selection was already null.
    if ((printService == null) || !printService.equals(this.selectedPrintService))
    {
      this.selectedPrintService = printService;
      informSelectionObservers();
    }

    // Returns the resolved service, not the argument. Passing null returns the default.
    return printService;
  }

  /**
   * Updates the state of this Component.  The values displayed are collected
   * from the given <code>PrintInfoHolder</code>.
   *
   * @param printInfoHolder the source of printing information
   */
  public boolean updatePrintOptions(PrintInfoHolder printInfoHolder)
  {
    // Always reports success and ignores the holder. Subclasses that display options override
    // this.
    return true;
  }


  // -- Protected Class Variable Getters -- //

  /**
   * Returns the <code>PrintInfoHolder</code> this controller owns.
   *
   * @return  the Print Info Holder
   * @see #setPrintInfoHolder(PrintInfoHolder)
   */
  @Override
  protected PrintInfoHolder getPrintInfoHolder()
  {
    return printInfoHolder;
  }


  // -- Protected class Variable Setters -- //

  /**
   * Sets the <code>PrintInfoHolder</code> this controller owns.
   *
   * @param printInfoHolder  the Print Info Holder
   * @see #getPrintInfoHolder()
   */
  protected void setPrintInfoHolder(PrintInfoHolder printInfoHolder)
  {
    this.printInfoHolder = printInfoHolder;
  }


  // -- Non-public methods -- //

  /**
   * Returns the list of observers of the events posted by this object.
   *
   * @return  the list
   */
  private ArrayList getSelectionObservers()
  {
    return selectionObservers;
  }




}
