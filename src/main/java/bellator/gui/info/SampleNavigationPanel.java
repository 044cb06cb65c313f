/*
 * Builds a scrollable column of titled sections, each holding a list of links to sample
 * components, and keeps the Previous and Next buttons in step with the selection. Selecting a link
 * calls onLinkSelected. That method records the list and index in a SelectionHistory and refreshes
 * the button states. It deselects the previously active list when a different list was chosen,
 * then runs the link's operation so the SampleComponentPanel shows that sample. Next first replays
 * forward history and otherwise steps to the next link or into the following section; Previous
 * only goes back in history. Sections must be added with addSection before selectFirstItem is
 * called.
 */
package bellator.gui.info;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import priritec.gui.component.scroll.ScrollablePanel;
import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.layout.ColLayout;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.IconRetriever;

import bellator.gui.TitledPanel;

import renvoro.gui.component.link.LinkLabel;
import renvoro.gui.component.link.LinkListPanel;
import renvoro.gui.component.link.LinkListener;

/**
 * This class defines the resources to explore the samples.
 */
class SampleNavigationPanel extends ScrollablePanel implements LinkListener {
    //
    //  Inner classes
    //
    private static class DemoLinkListPanel extends LinkListPanel {
        private DemoLinkListPanel(DisplaySampleComponentOperation[] operations) { super(operations,true); }
        protected ListLink createLink(Object value, Icon leftIcon) {
            // Each link is made 2 pixels taller than its default preferred size, so 18 becomes 20.
            // Links whose factory reports it is not selectable are still listed but disabled.
            final int extraHeight=2;
            ListLink link=super.createLink(value,leftIcon);
            Dimension size=link.getPreferredSize();
            size.height+=extraHeight;
            link.setPreferredSize(size);
            if (!((DisplaySampleComponentOperation)value).sampleFactory.isSelectable()) link.setEnabled(false);
            return link;
        }
    } // end DemoLinkListPanel
    /**
     * This operation displays a sample component
     */
    private class DisplaySampleComponentOperation implements InfoOperation {
        private final SampleComponentPanel.AbstractSampleComponentFactory sampleFactory;
        protected DisplaySampleComponentOperation(SampleComponentPanel.AbstractSampleComponentFactory sampleFactory) { super(); this.sampleFactory=sampleFactory; }
        /**
         * Hands this link's factory to the owning SampleComponentPanel, which shows the sample.
         */
        public void execute() { container.showSample(sampleFactory); }
        public String getKey() { return null; }
        public String toString() { return sampleFactory.toString(); }
    }; // end DisplaySampleComponentOperation
    /**
     * This class defines the "Next" button
     */
    private class NextButton extends ToolbarButton {
        /**
         * Both navigation buttons start disabled and are only enabled by updateNavigation after
         * the first selection.
         */
        public NextButton() { super(IconRetriever.getArrowRightIcon(), "Next"); setEnabled(false); }
        /**
         * Override the method to perform the desired action
         */
        public void actionPerformed(ActionEvent e) { showNext(); }
    }; // end NextButton
    /**
     * This class defines the "Previous" button
     */
    private class PrevButton extends ToolbarButton {
        public PrevButton() { super(IconRetriever.getArrowLeftIcon(), "Previous"); setEnabled(false); }
        /**
         * Override the method to perform the desired action
         */
        public void actionPerformed(ActionEvent e) { showPrevious(); }
    }; // end PrevButton
    //
    //  Fields
    //
    private final SelectionHistory navigator=new SelectionHistory();
    private final SampleComponentPanel container;
    private final NextButton nextButton= new NextButton();
    private final PrevButton prevButton= new PrevButton();
    /**
     * The current link list.
     */
    private LinkListPanel selectedList=null;
    //
    //  Constructors
    //
    public SampleNavigationPanel(SampleComponentPanel container) {
        super(new ColLayout(1,15),20);
        this.container=container;
        addParentResizeListener(container);
    }
    //
    //- Overridden methods
    //
    /**
     * Override the method so that the scroll pane background matches this panel background
     */
    public JScrollPane createScrollPane(boolean fullHeightMode) {
        JScrollPane scroller=super.createScrollPane(fullHeightMode);
        // Copies this panel's background onto the scroll pane so the area around the links
        // matches.
        InfoPanelContainer.applyBackground(scroller, getBackground());
        return scroller;
    }
    /**
     * This method is invoked upon a link selection
     */
    public void onLinkSelected(LinkListPanel list, LinkLabel link, boolean displayNow) {
        // The old selection is read before updateNavigation and setSelectedList change any state,
        // so a switch between sections can still clear the list that was active before.
        LinkListPanel selectedList=getSelectedList();
        updateNavigation(list);
        if (selectedList!=list) {
            if (selectedList!=null) selectedList.deselectAll();
            setSelectedList(list);
        }
        ((InfoOperation)link.getValue()).execute();
    }
    //
    // Building operations
    //
    void addSection(String name, String title, SampleComponentPanel.AbstractSampleComponentFactory[] sampleFactories, int topSeparation) {
        TitledPanel panel=new TitledPanel(title);
        panel.setName(name);
        // A zero or negative separation leaves the titled panel's own border unchanged.
        if (topSeparation>0) panel.setBorder(BorderFactory.createEmptyBorder(topSeparation,0,0,0));
        panel.add(createLinkList(sampleFactories), BorderLayout.CENTER);
        add(panel);
    }
    /**
     * This gets the component used to control navigation
     */
    JPanel getControlPanel() {
        JPanel panel=new JPanel(new RowLayout(2,3));
        panel.setOpaque(false);
        panel.add(prevButton);
        panel.add(nextButton);
        return panel;
    }
    /**
     * This displays the first link of the first section, and its corresponding page.
     */
    void selectFirstItem() {
        // Assumes at least one section was added and that the link list sits at child index 1 of
        // its TitledPanel, the same layout findNextList relies on. doNavigate is passed as false.
        TitledPanel panel=(TitledPanel)getComponent(0);
        LinkListPanel list=(LinkListPanel)panel.getComponent(1);
        boolean doNavigate=false;
        list.selectIndex(0,doNavigate);
    }
    //
    // Implementation
    //
    private LinkListPanel createLinkList(SampleComponentPanel.AbstractSampleComponentFactory[] sampleFactories) {
        DisplaySampleComponentOperation[] sampleModels=null;
        LinkListPanel list=null;
        sampleModels=new DisplaySampleComponentOperation[sampleFactories.length];
        for (int i=0; i<sampleFactories.length; i++) sampleModels[i]=new DisplaySampleComponentOperation(sampleFactories[i]);
        list = new DemoLinkListPanel(sampleModels);
        list.setListener(this,false);
        return list;
    }
    private LinkListPanel findNextList(LinkListPanel list) {
        TitledPanel parent=(TitledPanel)list.getParent();
        LinkListPanel next=null;
        Component[] components=getComponents();
        // The loop stops at the second-to-last section so that components[i+1] stays in range. If
        // the list's section is the last one, or there are fewer than two sections, nothing
        // matches and null is returned.
        for (int i=0,ln=components.length-2; i<=ln; i++) {
            if (components[i]==parent) {
                next=(LinkListPanel)((TitledPanel)components[i+1]).getComponent(1);
                break;
            }
        }
        return next;
    }
    private LinkListPanel getSelectedList() { return selectedList; }
    private void updateNavigation(LinkListPanel list) {
        int index=list.getSelectedIndex();
        navigator.recordSelection(list, index);
        boolean enableNext=navigator.canGoForward();
        // Next is enabled if history can move forward, else if the selected link is not the last
        // in its list, else if a later section exists. For example, with three links, the third
        // selected, no forward history and no later section, Next is disabled.
        if (!enableNext) {
            enableNext=!list.isLastSelected();
            if (!enableNext) enableNext=(findNextList(list)!=null);
        }
        nextButton.setEnabled(enableNext);
        prevButton.setEnabled(navigator.canGoBack());
    }
    private void showNext() {
        LinkListPanel list;
        if (navigator.canGoForward())
            navigator.goForward();
        else {
            // With no forward history, Next moves within the current list, or from its last link
            // to the first link of the following section. Nothing happens when no list has been
            // selected yet or when the last section is exhausted.
            if ((list=getSelectedList())!=null) {
                if (list.isLastSelected()) {
                    if ((list=findNextList(list))!=null) list.selectIndex(0);
                } else list.selectIndex(list.getSelectedIndex()+1);
            }
        }
    }
    /**
     * Previous uses the history only; updateNavigation enables it from navigator.canGoBack.
     */
    private void showPrevious() { navigator.goBack(); }
    private void setSelectedList(LinkListPanel selectedList) { this.selectedList = selectedList; }
} // end SampleNavigationPanel
