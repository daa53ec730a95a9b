#!/bin/sh
# Environment for the ESB adapter, tailored at install time.
ADAPTER_HOME="[[install-dir]]"
PATH="$ADAPTER_HOME/bin:$PATH"
export ADAPTER_HOME PATH
