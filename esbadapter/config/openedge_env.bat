@echo off
rem Environment for the ESB adapter, tailored at install time.
set ADAPTER_HOME=[[install-dir]]
set PATH=%ADAPTER_HOME%\bin;%PATH%
