#!/bin/bash
# Stand-in for the ESB installation's admin tool, which can't be had here. It prompts with
# "ESBAdmin>", reads one command ended by a carriage return (as the console sends it), answers
# with one line, and prompts again until its input closes. Like the real tool, it takes a moment
# to start before its first prompt.
sleep 0.5
while printf 'ESBAdmin>' && IFS= read -r -d $'\r' command; do
    echo "OK ${command%% *}"
done
echo
