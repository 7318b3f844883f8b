package com.telletor.wingoplan.ui.description
