# The machine around the demo and its tests on a bare Debian 12 (run as root): a display (Xvfb)
# and a CUPS print service whose default queue "PDF" writes PDF files (cups-pdf), plus Ghostscript.
# Source it, then: ci_install; ci_start_cups; ci_start_xvfb; trap ci_stop EXIT
export CI_PDF_OUT=${CI_PDF_OUT:-/tmp/ci-pdf}    # cups-pdf writes the printed PDFs here; the tests read it
CI_LOGS=${CI_LOGS:-/tmp/ci-logs}
CI_DISPLAY=${CI_DISPLAY:-:99}
CI_QUEUE=${CI_QUEUE:-PDF}

ci_install() {
  export DEBIAN_FRONTEND=noninteractive
  mkdir -p "$CI_LOGS"
  apt-get update -qq
  # cups-bsd provides /usr/bin/lpr, which the JDK runs to spool every job on Linux.
  apt-get install -y -qq --no-install-recommends \
    openjdk-17-jdk-headless maven \
    cups cups-bsd printer-driver-cups-pdf ghostscript \
    xvfb xauth xdotool imagemagick poppler-utils fonts-dejavu-core \
    >"$CI_LOGS/apt-install.log" 2>&1 || { tail -20 "$CI_LOGS/apt-install.log"; return 1; }
}

ci_start_cups() {
  mkdir -p "$CI_PDF_OUT" "$CI_LOGS"
  # The device URI cups-pdf:/ci makes the backend read /etc/cups/cups-pdf-ci.conf.
  cat >/etc/cups/cups-pdf-ci.conf <<EOC
Out $CI_PDF_OUT
Grp lpadmin
UserUMask 0022
DecodeHexStrings 1
EOC
  /usr/sbin/cupsd -f >"$CI_LOGS/cupsd.out" 2>&1 &
  CUPSD_PID=$!
  local i
  for i in $(seq 1 100); do
    lpstat -r 2>/dev/null | grep -q 'scheduler is running' && break
    sleep 0.1
  done
  kill -0 "$CUPSD_PID" || { echo "cupsd died:"; cat "$CI_LOGS/cupsd.out"; return 1; }
  lpstat -r | grep -q 'scheduler is running' || { echo "cupsd not answering"; return 1; }
  # TitlePref=1 + Label=1 give clean names: $CI_PDF_OUT/job_<id>-<job name>.pdf
  lpadmin -p "$CI_QUEUE" -E -v cups-pdf:/ci -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd \
    -o printer-is-shared=false -o TitlePref=1 -o Label=1 2>/dev/null
  lpadmin -d "$CI_QUEUE"
  lpoptions -d "$CI_QUEUE" >/dev/null
}

ci_start_xvfb() {
  mkdir -p "$CI_LOGS"
  Xvfb "$CI_DISPLAY" -screen 0 1280x1024x24 -nolisten tcp >"$CI_LOGS/xvfb.out" 2>&1 &
  XVFB_PID=$!
  export DISPLAY=$CI_DISPLAY
  local i
  for i in $(seq 1 100); do
    xdotool getdisplaygeometry >/dev/null 2>&1 && break
    sleep 0.1
  done
  kill -0 "$XVFB_PID" || { echo "Xvfb died:"; cat "$CI_LOGS/xvfb.out"; return 1; }
  xdotool getdisplaygeometry >/dev/null
}

ci_stop() {   # stops exactly the servers started here
  if [ -n "${XVFB_PID:-}" ];  then kill "$XVFB_PID"  2>/dev/null; wait "$XVFB_PID"  2>/dev/null; XVFB_PID=;  fi
  if [ -n "${CUPSD_PID:-}" ]; then kill "$CUPSD_PID" 2>/dev/null; wait "$CUPSD_PID" 2>/dev/null; CUPSD_PID=; fi
  return 0
}
