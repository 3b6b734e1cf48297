#!/bin/sh
# Agent installer served by the cloud service stand-in: a router that runs it starts the agent.
echo "installing agent 2.3.0"
