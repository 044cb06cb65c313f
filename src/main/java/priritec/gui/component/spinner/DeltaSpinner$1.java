package priritec.gui.component.spinner;
